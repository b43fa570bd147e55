package com.welravel.tvservices.ondemand;

import com.welravel.tvservices.datatypes.AudioType;
import com.welravel.tvservices.datatypes.ParentalRating;
import com.welravel.tvservices.datatypes.VideoFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A single on-demand asset. Season, episode, audio format, rating and video format are kept as raw
 * values and turned into numbers or enums when read.
 */
public class EPGAssetDetails extends BaseEPGAssetItem implements Comparable<BaseEPGAssetItem> {

    private int pushedProgramId;
    private String channelName;
    private int programId;
    private String seriesInfo;
    private int seasonNumber;
    private int episodeNumber;
    private String description;
    private int audioFormat = -1;
    private List<EPGAssetDetails> multiformats;
    private long broadcastTime  = 0;
    private long availEndTime   = 0;
    private long duration       = 0;
    private String downloadLink;
    private String episodeTitle;
    private String imageName;
    private String parentalRating;
    private boolean subtitle;
    private boolean audioDescription;
    private String videoFormat;
    private long size;

    public EPGAssetDetails() {
            super();
            
            setDefaultValues();
    }
    
    @Override
    public boolean equals(Object obj) {
            
            if (obj == null) return false;
            
        // The class must match exactly, so a subclass instance is never equal to an
        // EPGAssetDetails.
        if (obj.getClass() == EPGAssetDetails.class) {
            return equalsToAssetDetails((EPGAssetDetails) obj);
        }
        
        return false;
            
    }
    
    @Override
    public int hashCode() {
        int result = programId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    private boolean equalsToAssetDetails(EPGAssetDetails details) {
            boolean result = false;
            
            if (details != null) {
                if (this == details) {
                    result = true;
                }else {
                    // The String fields are dereferenced here, so none may be null.
                    // setDefaultValues starts them all as empty strings. Video format is compared
                    // as the enum, so "hd" and "HD" count as equal.
                    result = ((audioDescription == details.audioDescription) &&
                            (getAudioFormat() == details.getAudioFormat()) &&
                            (availEndTime == details.availEndTime) &&
                            (broadcastTime == details.broadcastTime) &&
                            (bto == details.bto) &&
                            (channelName.equals(details.channelName)) &&
                            (description.equals(details.description)) &&
                            (downloadLink.equals(details.downloadLink)) &&
                            (duration == details.duration) &&
                            (episodeTitle.equals(details.episodeTitle)) &&
                            (imageName.equals(details.imageName)) &&
                            (media.toString().equals(details.media.toString())) &&
                            (name.equals(details.name)) &&
                            (getParentalRating() == details.getParentalRating()) &&
                            (ppv == details.ppv) &&
                            (programId == details.programId) &&
                            (providerId.equals(details.providerId)) &&
                            (providerName.equals(details.providerName)) &&
                            (ruleId == details.ruleId) &&
                            (seriesInfo.equals(details.seriesInfo)) &&
                            (size == details.size) &&
                            (subtitle == details.subtitle) &&
                            (getVideoFormat() == details.getVideoFormat()) &&
                            (isMultiFormat() == details.isMultiFormat()) && 
                            (getMultiFormats().size() == details.getMultiFormats().size())
                                    );
                                    
                    
                    // The multi-format lists must already be the same size. They are then compared
                    // element by element, in order.
                    if (result) {
                        for(int i=0; i<getMultiFormats().size(); i++) {
                            if (!getMultiFormats().get(i).equals(
                                    details.getMultiFormats().get(i))) {
                                result = false;
                                break;
                            }
                        }
                    }
                    
                }
            }
            
            return result;
            
    }


    /**
     *  Splits the seriesInfo string from (season number / episode number) to be able to return the season and episode numbers
     */
    private void splitSeriesInfoString() {
        
        // Expects "season/episode", e.g. "3/12" gives season 3 and episode 12. An empty string
        // leaves both at 0. A value without a slash or with non-numeric parts throws.
        if (seriesInfo.length() > 0) {
            String[] tokens = seriesInfo.split("/");
            
            seasonNumber = Integer.valueOf(tokens[0]);
            
            episodeNumber = Integer.valueOf(tokens[1]);
        }
        
    }
    
    /**
     *  Compares this EPGAssetDetails instance with another by name followed by provider id.
     *  Anything that is not an EPGAssetDetails instance compares as smaller.
     *  @param  compareTo The asset to test against
     *  @return The result of the comparison
     */
    @Override
    public int compareTo(BaseEPGAssetItem compareTo) {
        int result = 1;
        
        if (compareTo instanceof EPGAssetDetails) {
            
            if (compareTo != null) {
                String thisName = "";
                if (this.name != null) {
                    thisName = this.name;
                }
        
                String otherName = "";
                if (compareTo.getName() != null ) {
                    otherName = compareTo.getName();
                }
        
                String thisProviderId = "";
                if (this.providerId != null ) {
                    thisProviderId = this.providerId;
                }
                    
                String otherProviderId = "";
                if (compareTo.getProviderId() != null ) {
                    otherProviderId = compareTo.getProviderId();
                }
                
                // Same rule as in the base class: null name or provider id counts as "". Any
                // argument that is not an EPGAssetDetails, null included, returns 1.
                result = ((thisName + thisProviderId).compareTo(otherName + otherProviderId)) ;
            
            }
        
        }
                
        return result;
        
    }
    
    /**
     * @return the audioDescription bit status for the asset
     */
    public boolean getAudioDescription() {
        return audioDescription;
    }

    /**
     * @return the audioFormat
     */
    public AudioType getAudioFormat() {
        // The raw index starts at -1 when no format has been set.
        return AudioType.fromIndex(audioFormat);
    }

    /**
     * Gets the availability end time of the asset
     *
     * @return      The availability end time
     */
    public long getAvailEndTime() {
        return availEndTime;
    }

    /**
     * Gets the broadcast time of the asset
     *
     * @return      The broadcast time of the asset
     */
    public long getBroadcastTime() {
        return broadcastTime;
    }

    /**
     * Gets the name of the channel of the program
     *
     *  @return      The channel name.
     */
    public String getChannelName() {
        return channelName;
    }

    /**
     *  Returns the name of the cover art image with "_p" inserted before each "."
     * 
     *  @return      The name of cover art image
     */
    public String getCoverArtImageName() {
        String name = this.imageName;
        if (this.imageName != null) {
            // Every dot is replaced, not just the last one: "show.jpg" becomes "show_p.jpg" and
            // "a.b.png" becomes "a_p.b_p.png".
            name = this.imageName.replace(".", "_p.");
        }
        return name;
    }

    /**
     * Gets the description of the program
     *
     * @return       The program description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets the download link of the program
     *
     * @return       The program download link
     */
    public String getDownloadLink() {
        return downloadLink;
    }

    /**
     * Gets the duration of the program
     *
     * @return       The program duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Gets the episode number of the program
     *
     *  @return      The episode number
     */
    public int getEpisodeNumber() {
        
        // 0 means the value has not been split yet. With an empty seriesInfo it stays 0, and the
        // check runs again on every call.
        if (episodeNumber == 0)
            splitSeriesInfoString();
        
        return episodeNumber;
    }

    /**
     * Gets the episode title of the program
     *
     * @return       The episode title
     */
    public String getEpisodeTitle() {
        return episodeTitle;
    }
    
    /**
     *  Returns the cover art image name without a suffix
     *  
     *  @return      The name of the cover art image
     */
    public String getImageName() {
        return imageName;
    }

    /**
     *  Returns the list of available formats of the asset where multiFormat = true
     *  
     *  @return      The list of EPGAssetDetails
     */
    public List<EPGAssetDetails> getMultiFormats() {
        return multiformats;
    }

    /**
     * Gets the rating of this content 
     *
     * @see          com.welravel.tvservices.datatypes.ParentalRating
     * @return       A <code>ParentalRating</code> value
     */
    public ParentalRating getParentalRating() {
        return ParentalRating.parseRating(parentalRating);
    }
    
    /**
     * Gets the program ID of the asset
     *
     * @return The program ID of the asset
     */
    public int getProgramId() {
        return programId;
    }
    
    /**
     *  Returns the associated pushed program id
     * 
     *  @return      The pushed program id
     */
    public int getPushedProgramId() {
        return pushedProgramId;
    }

    /**
     * Gets the season number of the program
     *
     *  @return      The season number
     */
    public int getSeasonNumber() {
        // Shares the lazy split with getEpisodeNumber, so calling either one fills in both
        // numbers.
        if (seasonNumber == 0) 
            splitSeriesInfoString();
        
        return seasonNumber;
    }

    /**
     * Gets the season / episode number string of the program
     *
     *  @return      The season / episode number string
     */
    public String getSeriesInfo() {
        return seriesInfo;
    }
    
    /**
     *  Returns the file size
     * 
     */
    public long getSize() {
        return size;
    }

    /**
     * Gets the uppercase first letter of the asset name, for the purpose of sorting missing details
     * This will be a value from 'A' to 'Z' or '#' if the first letter is not in this range
     *
     * @return Uppercase first letter of asset name
     */
    @Override
    public String getSortLetter() {
    	String sortLetter = "#";
        if (this.sortLetter != null && this.sortLetter.length() > 0) {
            // Locale.ENGLISH keeps upper-casing the same on every device locale. "apple" gives
            // "A", and "1984", an empty or a null value gives "#".
            char firstChar = this.sortLetter.toUpperCase(Locale.ENGLISH).substring(0, 1).charAt(0);
            if (firstChar >= 'A' && firstChar <= 'Z') {
                sortLetter = String.valueOf(firstChar);
            }
        }
        return sortLetter;
    }


    /**
     * Indicates if subtitles are available for this event
     *
     *  @return true if subtitles are available for this event
     */
    public boolean getSubtitles() {
        return subtitle;
    }

    /**
     * Indicates if high definition video is available for this event.
     *
     *  @see         com.welravel.tvservices.datatypes.VideoFormat
     *  @return      a <code>VideoFormat</code> value to indicate if high definition video is available for this event
     */
    public VideoFormat getVideoFormat() {
    	VideoFormat str = VideoFormat.EPG_PROGRAM_VIDEO_NOT_SET;  
        // Null or empty gives NOT_SET. SD and HD match in any case. Any other text gives UNKNOWN.
        if (videoFormat != null && videoFormat.length() > 0) {
            str = VideoFormat.EPG_PROGRAM_VIDEO_UNKNOWN;
            if (this.videoFormat.equalsIgnoreCase("SD")) {
            str = VideoFormat.EPG_PROGRAM_VIDEO_SD;
            } else if (this.videoFormat.equalsIgnoreCase("HD")) {
            str = VideoFormat.EPG_PROGRAM_VIDEO_HD;
            } 
        }
        return str;
    }
    
    /**
     * Every String field starts as "" and each list as empty rather than null, which the equality
     * check depends on.
     */
    protected void setDefaultValues() {
            audioFormat = -1;
            availEndTime = 0;
            broadcastTime = 0;
            bto = false;
            ppv = false;
            channelName = "";
            description = "";
            downloadLink = "";
            duration = 0;
            episodeTitle = "";
            imageName = "";
            name = "";
            parentalRating = "";
            programId = 0;
            providerId = "";
            providerName = "";
            pushedProgramId = 0;
            ruleId = 0; 
            seriesInfo = "";
            seasonNumber = 0;
            episodeNumber = 0;
            sortLetter = "";
            size = 0;
            videoFormat = "";
            multiFormat = false;
            multiformats = new ArrayList<EPGAssetDetails>();
            media = new ArrayList<EPGAssetMediaType>();
    }
    
    @Override
    public String toString() {
            return String.valueOf(programId) + ": " + name;
    }
    
}
