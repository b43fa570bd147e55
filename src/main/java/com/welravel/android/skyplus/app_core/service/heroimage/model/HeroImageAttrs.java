/*
 * Read-only link attributes of a hero tile. There are no setters or constructor here, so each
 * instance keeps the values it was created with.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

/**
 * Model for the hero image attributes
 */
public class HeroImageAttrs {

	private String uri;
	private String uid;
	private int prg;
	private int eid;
	private int sid;
	private String prn;
	private long srt;
	private String bcn;
	private String typ;

	public String getBroadCastChannelName() {
		return this.bcn;
	}

	public int getEventID() {
		return this.eid;
	}

	public int getProgrammeID() {
		return this.prg;
	}

	/**
	 * This is a long, unlike the int ids, so values past the int range fit.
	 */
	public long getProgrammeStartTime() {
		return this.srt;
	}

	public String getProgrammeUID() {
		return this.uid;
	}

	public String getProviderName() {
		return this.prn;
	}

	public int getServiceID() {
		return this.sid;
	}

	public String getType() {
		return this.typ;
	}

	public String getURI() {
		return this.uri;
	}
}
