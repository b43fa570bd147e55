/*
 * Builds a programme listing from an XML reader. It extends the base programme with listing
 * fields, cast and crew, related programmes, airings and an optional nested smaller listing. The
 * constructor picks the element to read: the "prog" child of a "listings" wrapper, or the root
 * itself. It hands that element to the inherited parser, then reads its own attributes and child
 * collections. Each child entry is turned back into a string and parsed by its own constructor, so
 * a failing entry is printed and skipped without stopping the rest. resetFields gives every
 * instance empty strings and empty lists, which equals relies on.
 */
package com.welravel.tvservices.datatypes;

import com.welravel.tvservices.download.support.WrappedException;
import com.welravel.tvservices.download.support.XmlElement;
import com.welravel.tvservices.download.support.XmlElementList;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public final class ProgramListing extends EpgProgram {
	
	private String papId;
	private String pasId;
	/**
	 * Public because the enclosing parse writes it directly on a nested small listing.
	 */
	public boolean hd;
	private int group;
	private int subGroup;
	public double price;
	private String captionCode;
	
	/**
	 * Holds the parsed "smlcst" child as a full ProgramListing, or null when that child is absent.
	 */
	private ProgramListing smallListing;
	
	private List<ProgrammeIdentifier> cast;
	private List<ProgrammeIdentifier> crew;
	public List<EpgProgram> relatedPrograms;
	public List<EpgProgram> airings;

	public ProgramListing() {
		super();
		resetFields();
	}

	/**
	 * A null reader keeps the defaults from resetFields. If the root element cannot be built, prog
	 * stays null and every listing field keeps its default.
	 */
	public ProgramListing(Reader data) {
		super();
		
		// The lists must exist before parsing, because the collection code below clears and fills
		// them.
		resetFields();
		
		//try to parse the XML input
		if (data != null){
			XmlElement xml = null;
			XmlElement prog = null;
			XmlElement listings = null;
			
			try {
				 xml = new XmlElement(data);
				 		 
				 //skip parent XML tags if present
				if (xml.has("listings")) {
					listings = xml.child("listings");
					if (listings != null) {					
						prog = listings.child("prog");
					}
				} else {
					//without a listings wrapper the root element also holds the related and airings collections
					prog = xml;
					listings = xml;
				}
				
				//parse the parent prog XML object
				parseFields(prog);
				
			} catch (WrappedException e) {
				e.printStackTrace();
			}
			
			// prog supplies attributes, cast and crew, and listings supplies related and airings,
			// so both are needed.
			if ( (prog != null) && (listings != null) ) {
				
				papId = prog.getString("papid", "");
				pasId = prog.getString("pasid", "");
				
				// Only an "hd" value of exactly 1 sets the flag, so 0, 2 or a missing value all
				// give false.
				hd = (prog.getInt("hd", 0) == 1);
				group = prog.getInt("g", 0);
				subGroup = prog.getInt("sg", 0);
				price = prog.getDouble("p", 0);
				captionCode = prog.getString("cc", "");
				
				//parse extra epg attributes
				if(prog.has("dur")) lengthSeconds = prog.getLong("dur", 0L);
				if(prog.has("eid")) eventId = prog.getInt("eid", 0);
				if(prog.has("so")) audioType = AudioType.fromIndex(prog.getInt("so", -1));
				if(prog.has("audioDescription")) isBlocked = prog.getBoolean("audioDescription", false);
				if(prog.has("ws")) isHighDefinition = (prog.getInt("ws", 0) == 1 ? true : false);
				if(prog.has("subtitleHearing")) hasSubtitles = prog.getBoolean("subtitleHearing", false);
				if(prog.has("pr")) parentalRating = ParentalRating.parseRating(prog.getString("pr", ""));
				
				//Cast and crew collections
				//always clear the existing cast and crew collections before parsing
				cast.clear();
				 XmlElementList castList = prog.children("cast");
				 if ( (castList != null) && (castList.size() > 0) ) {
					 // Each entry is parsed on its own, and a WrappedException is printed before
					 // the loop moves on, so the list can hold fewer entries than the XML.
					 for ( int i = 0; i < castList.size(); i++ ) {
						 
						 XmlElement castData = null;
						 ProgrammeIdentifier castMember = null;
						 
						 try {
							 castData = castList.get(i);
							 if (castData != null) {
								 // Turning the element back into a string lets ProgrammeIdentifier
								 // use its own Reader-based constructor.
								 castMember = new ProgrammeIdentifier(new StringReader(castData.toString()));
								 cast.add(castMember);								 
							 }
						 } catch (WrappedException e) {
							 e.printStackTrace();
						 }
					 }					 
				 }
								 
				 crew.clear();
				 XmlElementList crewList = prog.children("crew");
				 if ( (crewList != null) && (crewList.size() > 0) ) {
					 for ( int i = 0; i < crewList.size(); i++ ) {
						 
						 XmlElement crewData = null;
						 ProgrammeIdentifier crewMember = null;
						 
						 try {
							 crewData = crewList.get(i);
							 if (crewData != null) {
								 crewMember = new ProgrammeIdentifier(new StringReader(crewData.toString()));
								 crew.add(crewMember);								 
							 }
						 } catch (WrappedException e) {
							 e.printStackTrace();
						 }
					 }
				 }
				 
				//Related programs collection
				 relatedPrograms.clear();
				 XmlElementList relatedList = listings.children("related");
				 if ( (relatedList != null) && (relatedList.size() > 0) ) {
					 for ( int i = 0; i < relatedList.size(); i++ ) {
						 
						 XmlElement relatedData = null;
						 EpgProgram related = null;
						 
						 try {
							 relatedData = relatedList.get(i);
							 if (relatedData != null) {
								 related = new EpgProgram(new StringReader(relatedData.toString()));
								 relatedPrograms.add(related);								 
							 }
						 } catch (WrappedException e) {
							 e.printStackTrace();
						 }
					 }
				 }
				 
				//Airings collection
				 airings.clear();
				 XmlElementList airingsList = listings.children("airings");
				 if ( (airingsList != null) && (airingsList.size() > 0) ) {
					 for ( int i = 0; i < airingsList.size(); i++ ) {
						 
						 XmlElement airingData = null;
						 EpgProgram airing = null;
						 
						 try {
							 airingData = airingsList.get(i);
							 if (airingData != null) {
								 airing = new EpgProgram(new StringReader(airingData.toString()));
								 airings.add(airing);								 
							 }
						 } catch (WrappedException e) {
							 e.printStackTrace();
						 }
					 }
				 }
				 
				//Nested small listing
				if(prog.has("smlcst")) {
					XmlElement sl = null;
					try {
						sl = prog.child("smlcst");
						if (sl != null) {
							// The nested element is parsed recursively as a complete listing, so
							// it can carry its own cast, airings and a further "smlcst".
							smallListing = new ProgramListing(new StringReader(sl.toString()));
							
							// The boolean attribute 'typ' sets the HD flag of the small listing
							if (sl.has("typ")) smallListing.hd = sl.getBoolean("typ", false);
						}
					} catch (WrappedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * New lists are allocated rather than cleared, so a reset never alters lists another instance
	 * may hold.
	 */
	private void resetFields() {
		papId = "";
		pasId = "";
		hd = false;
		group = 0;
		subGroup = 0;
		price = 0.0;
		captionCode = "";
		cast = new ArrayList<ProgrammeIdentifier>();
		crew = new ArrayList<ProgrammeIdentifier>();
		relatedPrograms = new ArrayList<EpgProgram>();
		airings = new ArrayList<EpgProgram>();
		smallListing = null;
	}
	
	
	public final void copyFrom(EpgProgram programme) {
		// Resetting first blanks the listing fields, the collections and the small listing. Only
		// base programme fields are then copied, and categories ends up referring to the same
		// object in both instances.
		resetFields();
		
		if (programme != null) {
			title = programme.title;
			image = programme.image;
			url = programme.url;
			blackout = programme.blackout;
			audioType = programme.audioType;
			isBlocked = programme.isBlocked;
			isHighDefinition = programme.isHighDefinition;
			hasSubtitles = programme.hasSubtitles;
			parentalRating = programme.parentalRating;
			description = programme.description;
			categories = programme.categories;
			contentId = programme.contentId;
			guid = programme.guid;
			startTime = programme.startTime;
			channelId = programme.channelId;
			channelName = programme.channelName;
			remoteRecordAvailability = programme.remoteRecordAvailability;
			eventId = programme.eventId;
			serviceId = programme.serviceId;
			lengthSeconds = programme.lengthSeconds;
			logicalChannelNumber = programme.logicalChannelNumber;
			episodeNumber = programme.episodeNumber;
			episodeTotal = programme.episodeTotal;
			seriesNumber = programme.seriesNumber;
			seriesTotal = programme.seriesTotal;
			contentType = programme.contentType;
		}
	}
	
	
	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			// The class is final, so this check only passes for ProgramListing instances and the
			// cast below cannot fail.
			if ( (obj == null) || (!this.getClass().isAssignableFrom(obj.getClass())) ) { 	
				return false;
			}
			
			ProgramListing that = (ProgramListing)obj;
			
			// Base programme fields are compared first, and a mismatch there returns before any
			// list comparison.
			if (!super.equals(that)) { return false; }
 	    	
			if (!papId.equals(that.papId)) { return false; }
			if (!pasId.equals(that.pasId)) { return false; }
 	    	if (hd != that.hd) { return false; }
 	    	if (group != that.group) { return false; }
 	    	if (subGroup != that.subGroup) { return false; }
 	    	if (price != that.price) { return false; }
 	    	if (!captionCode.equals(that.captionCode)) { return false; }
 	    	
 	    	// List equality depends on element order and on each element type's equals.
 	    	if (!cast.equals(that.cast)) { return false; }
 	    	if (!crew.equals(that.crew)) { return false; }
 	    	if (!relatedPrograms.equals(that.relatedPrograms)) { return false; }
 	    	
 	    	if (!airings.equals(that.airings)) { return false; }
 	    	
			// Both null counts as equal; otherwise the nested listings are compared recursively.
			if (smallListing == null ? that.smallListing != null : !smallListing.equals(that.smallListing)) { return false; }
		}
		
	    return true;
	}
}
