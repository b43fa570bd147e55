/*
 * Carousel response model holding a host server string and a list of HeroImageTile entries, of
 * which only the tile list can be replaced.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

import java.util.ArrayList;

public class HeroCarouselFeed {

	private String hst;
	private ArrayList<HeroImageTile> tls;

	public ArrayList<HeroImageTile> getHeroImageTiles() {
		return tls;
	}

	public String getHostServer() {
		return hst;
	}

	public void setHeroImageTiles(ArrayList<HeroImageTile> heroImageTiles) {
		this.tls = heroImageTiles;
	}
}
