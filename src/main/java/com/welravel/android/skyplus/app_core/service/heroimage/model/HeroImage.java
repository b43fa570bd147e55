/*
 * Model for one hero image entry, which keeps its dates as raw strings and parses them to Date
 * only when a getter asks. All parsing goes through one shared UTC formatter that is locked around
 * each use, and any missing or unparseable date comes back as null. Event and channel ids are the
 * only fields with setters, and isFakeHeroImage is set only through the constructor.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Hero Image api module
 */
public class HeroImage {

	private String tagLine;
	private String startDate;
	private String endDate;
	private String description;
	private String programmeTime;
	private String channelText;
	private ArrayList<HeroImageActions> callToActions;
	private HeroImageSet imageSet;
	private int heroImageEventId;
	private int heroImageChannelId;
	private String title;

	private boolean isFakeHeroImage = false;

	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a
	 * synchronized block.
	 */
	private static final SimpleDateFormat DATE_FORMAT =
			new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

	static {
		// The quoted Z in the pattern is a literal and not a zone, so this setting is what makes
		// parsed times UTC.
		DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public HeroImage(boolean isFakeHeroImage) {
		this.isFakeHeroImage = isFakeHeroImage;
	}

	private Date parseHeroImageTime(String dateString) {
		Date time = null;

		if (dateString != null) {
			try {
				synchronized (DATE_FORMAT) {
					time = DATE_FORMAT.parse(dateString);
				}
			} catch (Exception e) {
				// unparseable dates are returned as null
			}
		}

		return time;
	}

	public ArrayList<HeroImageActions> getActions() {
		return callToActions;
	}

	public String getChannelText() {
		return channelText;
	}

	public String getDescription() {
		return description;
	}

	public Date getEndDate() {
		return parseHeroImageTime(endDate);
	}

	public int getHeroImageChannelId() {
		return heroImageChannelId;
	}

	public int getHeroImageEventId() {
		return heroImageEventId;
	}

	public HeroImageSet getImages() {
		return imageSet;
	}

	public Date getProgrammeTime() {
		return parseHeroImageTime(programmeTime);
	}

	public Date getStartDate() {
		return parseHeroImageTime(startDate);
	}

	public String getTagline() {
		return tagLine;
	}

	public String getTitle() {
		return title;
	}

	public boolean isFakeHeroImage() {
		return isFakeHeroImage;
	}

	public void setHeroImageChannelId(int heroImageChannelId) {
		this.heroImageChannelId = heroImageChannelId;
	}

	public void setHeroImageEventId(int heroImageEventId) {
		this.heroImageEventId = heroImageEventId;
	}
}
