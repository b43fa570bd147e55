/*
 * Hosts the hero carousel pager and its row of page indicator dots. onActivityCreated creates the
 * HeroCarouselImageModel and onResume marks the fragment visible and requests the feed. onStop
 * cancels the request and marks it hidden, so results arriving after onStop are ignored. A
 * non-empty feed replaces the adapter, rebuilds the indicators when their count changed, and
 * restores mCurPage; an empty, missing or failed feed shows a single placeholder page.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroCarouselFeed;
import com.welravel.android.skyplus.app_core.service.heroimage.model.HeroImageTile;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

import util.log.Logger;

public class HeroImageViewPagerFragment extends Fragment implements HeroCarouselCallback
{
	private HeroImagePagerAdapter pagerAdapter;
	private LinearLayout pagerIndicatorLayout;
	private ViewPager pager;

	private HeroCarouselImageModel heroCarouselImageModel;
	private View container;
	private ImageView imageView;
	private boolean isFragmentVisibile;
	/**
	 * -1 means no page is remembered; otherwise it is the page to restore when a new feed arrives.
	 */
	int mCurPage = -1;

	/**
	 * Greys every indicator, then whitens the one for position. Indicators are found by their
	 * Integer tags, which must match positions 0 to count - 1.
	 */
	void highlightPage(int position) {

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			ImageView v = (ImageView)pagerIndicatorLayout.findViewWithTag(i);
			v.setImageResource(R.drawable.highlights_pager_grey_large);
		}

		ImageView v = (ImageView)pagerIndicatorLayout.findViewWithTag(position);
		v.setImageResource(R.drawable.highlights_pager_white_large);

	}

	private void showFakeTile() {

		ArrayList<HeroImageTile> heroImageTiles = new ArrayList<HeroImageTile>();
		HeroImageTile fakeHeroImageTile = new HeroImageTile(true);
		heroImageTiles.add(fakeHeroImageTile);

		pagerAdapter = new HeroImagePagerAdapter(getFragmentManager());
		pagerAdapter.setTiles(null, heroImageTiles);
		pager.setAdapter(pagerAdapter);
		imageView.setVisibility(View.GONE);
		// The top byte of a colour int is alpha, so 0x00 makes the container background fully
		// transparent, replacing the faint 0x1a tint set while loading.
		container.setBackgroundColor(0x0052a3fc);

	}

	@Override
	public final void onFeedUnavailable()
	{
		Logger.log("Fragment visible ?:" + isFragmentVisibile);

		if (isFragmentVisibile) {
			showFakeTile();
		}
	}

	@Override
	public final void onFeedLoaded(HeroCarouselFeed feed)
	{
		if (isFragmentVisibile)
		{
			if (null != feed && feed.getHeroImageTiles().size() > 0)
			{
				pagerAdapter = new HeroImagePagerAdapter(getFragmentManager());

				pagerAdapter.setTiles(feed.getHostServer(), feed.getHeroImageTiles());
				pager.setAdapter(pagerAdapter);

				ViewPager.OnPageChangeListener listener = new HeroImagePageChangeListener(this);
				pager.setOnPageChangeListener(listener);

				int pagerSize = pagerAdapter.getCount();

				// Indicators are rebuilt only when the number of pages differs, so a reload with
				// the same count keeps the existing views.
				if (pagerIndicatorLayout.getChildCount() == 0 || pagerIndicatorLayout.getChildCount() != pagerSize)
				{
					// Rebuild the page indicators when their count changed
					pagerIndicatorLayout.removeAllViews();
					for (int pos = 0; pos < pagerSize; pos++)
					{
						ImageView spacer = new ImageView(getActivity());
						if (pos == 0)
							spacer.setImageResource(R.drawable.highlights_pager_white_large);
						else
							spacer.setImageResource(R.drawable.highlights_pager_grey_large);

						spacer.setTag(Integer.valueOf(pos));

						pagerIndicatorLayout.addView(spacer);
					}
				}
				
				// A remembered page is restored only if it still exists: with mCurPage 3 and three
				// pages the check fails and the first page is highlighted instead.
				if (mCurPage != -1 && mCurPage < pagerSize)
				{
					highlightPage(mCurPage);
					pager.setCurrentItem(mCurPage, true);
				}
				else
				{
					highlightPage(0);
				}
				
				imageView.setVisibility(View.GONE);
				container.setBackgroundColor(0x0052a3fc);
			}
			else
			{
				showFakeTile();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		heroCarouselImageModel = new HeroCarouselImageModel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.landing_page_hero_image_fragment_layout, container, false);

		pager = (ViewPager)view.findViewById(R.id.pager);
		pagerIndicatorLayout = (LinearLayout)view.findViewById(R.id.pager_indicator_layout);
		imageView = (ImageView)view.findViewById(R.id.hero_image_placeholder_logo);
		this.container = view.findViewById(R.id.hero_image_container);

		imageView.setVisibility(View.VISIBLE);
		// Until a result arrives, the placeholder logo shows over a faintly tinted background;
		// both are cleared once a feed or the placeholder page is set.
		this.container.setBackgroundColor(0x1a52a3fc);
		
		Suggestion.getAccount();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		isFragmentVisibile = true;
		// The height is 0.5625 of the width, a 16:9 ratio, so a 1000-wide image asks for 562.
		heroCarouselImageModel.requestFeed(this.getActivity(), AppHelper.getHeroImageWidth(this.getActivity()), (int)(AppHelper.getHeroImageWidth(this.getActivity()) * 0.5625), this);

	}

	@Override
	public void onStop() {
		super.onStop();

		// Cancels first, then clears the flag that gates both feed callbacks.
		heroCarouselImageModel.cancelRequest();
		isFragmentVisibile = false;

	}
}
