/*
 * Asset URLs of one hero image in three roles, back, grid and hero, each with a desktop and a
 * mobile variant, exposed through getters only.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

/**
 * Hero image asset objects
 */
public class HeroImageSet {

	private String backDesktop;
	private String backMobile;

	private String gridDesktop;
	private String gridMobile;

	private String heroDesktop;
	private String heroMobile;

	public String getBackDesktopUrl() {
		return this.backDesktop;
	}

	public String getBackMobileUrl() {
		return this.backMobile;
	}
	public String getGridDesktopUrl() {
		return this.gridDesktop;
	}
	public String getGridMobileUrl() {
		return this.gridMobile;
	}
	public String getHeroDesktopImageUrl() {
		return this.heroDesktop;
	}

	/**
	 * This getter spells URL in capitals, unlike its desktop counterpart.
	 */
	public String getHeroMobileImageURL() {
		return this.heroMobile;
	}
}
