/*
 * One carousel tile holding link attributes, an image string and a label, plus a fake-tile flag
 * that is set only through the constructor.
 */
package com.welravel.android.skyplus.app_core.service.heroimage.model;

public class HeroImageTile {

	private HeroImageAttrs lnk;
	private String img;
	private String lbl;
	private boolean isFakeHeroImage = false;

	public HeroImageTile(boolean isFakeHeroImage){
		this.isFakeHeroImage = isFakeHeroImage;
	}

	public HeroImageAttrs getHeroLink() {
		return lnk;
	}

	public String getImage() {
		return img;
	}

	public String getLabel() {
		return lbl;
	}

	public boolean isFakeHeroImage() {
		return isFakeHeroImage;
	}
}
