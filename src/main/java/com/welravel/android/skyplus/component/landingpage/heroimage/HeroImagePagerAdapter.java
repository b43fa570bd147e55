/*
 * Turns hero tiles into carousel pages, building one fragment per position from the list passed to
 * setTiles. That list must be set before the pager reads getCount; a null list counts as zero
 * pages.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroImageTile;

import java.util.ArrayList;

import util.log.Logger;

public final class HeroImagePagerAdapter extends FragmentStatePagerAdapter
{
	private ArrayList<HeroImageTile> tiles;
	private String imageBaseUrl;

	public HeroImagePagerAdapter(FragmentManager fm)
	{

		super(fm);
	}

	public final void setTiles(String imageBaseUrl, ArrayList<HeroImageTile> tiles) {
		this.imageBaseUrl = imageBaseUrl;
		this.tiles = tiles;
	}

	@Override
	public final int getCount()
	{
		return tiles == null ? 0 : tiles.size();
	}

	@Override
	public final Fragment getItem(int position)
	{
		Fragment fragment;
		HeroImageTile tile = tiles.get(position);

		// A fake tile becomes the placeholder page and never reads imageBaseUrl, which is why
		// showFakeTile can pass a null base URL.
		if (tile.isFakeHeroImage()) {
			fragment = new HeroImagePlaceholderFragment();
		} else {
			int channelId = tile.getHeroLink().getServiceID();
			int programId = tile.getHeroLink().getProgrammeID();
			int eventId = tile.getHeroLink().getEventID();
			String title = tile.getLabel();
			// The image URL is the host server base with the tile's image path appended.
			String imageUrlStr = imageBaseUrl + tile.getImage();
			String chName;
			// The broadcast channel name is used unless it is null or the literal text "null", in
			// which case the provider name is used instead.
			if (tile.getHeroLink().getBroadCastChannelName() == null
					|| "null".equals(tile.getHeroLink().getBroadCastChannelName())) {
				chName = tile.getHeroLink().getProviderName();
			} else {
				chName = tile.getHeroLink().getBroadCastChannelName();
			}
			String uriWeb = tile.getHeroLink().getURI();
			Logger.log("Image url :" + imageUrlStr + ", start time is :" + tile.getHeroLink().getProgrammeStartTime());

			fragment = HeroImageFragment.newInstance(channelId, eventId, programId, title, imageUrlStr,
					tile.getHeroLink().getProgrammeStartTime(), chName, tile.getHeroLink().getType(), uriWeb);
		}

		return fragment;
	}
}
