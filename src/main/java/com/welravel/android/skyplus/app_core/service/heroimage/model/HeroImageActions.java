/*
 * Action target for a hero image, with boxed channel and event ids so that absent values stay null
 * instead of zero.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

public class HeroImageActions {

	private Integer channelId = null;
	private Integer eventId = null;

	public Integer getChannelId() {
		return this.channelId;
	}

	public Integer getEventId() {
		return this.eventId;
	}
}
