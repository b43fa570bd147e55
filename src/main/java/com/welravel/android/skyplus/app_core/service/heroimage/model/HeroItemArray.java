package com.welravel.android.skyplus.app_core.service.heroimage.model;

import java.util.ArrayList;

/**
 * Main module for returning the hero image data
 */
public class HeroItemArray {

	private ArrayList<HeroImage> hero;
	private ArrayList<HeroImage> grid;

	public ArrayList<HeroImage> getHeroImages() {
		// Combine into a new list so repeated calls do not append the grid again
		ArrayList<HeroImage> images = new ArrayList<HeroImage>();
		if (hero != null) {
			images.addAll(hero);
		}
		if (grid != null) {
			images.addAll(grid);
		}
		return images;
	}
}
