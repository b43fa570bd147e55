package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

final class HeroImagePageChangeListener extends SimpleOnPageChangeListener {

	private HeroImageViewPagerFragment fragment;
	
	HeroImagePageChangeListener(HeroImageViewPagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		
		// Notifies before currentPage is updated, so during the notification currentPage still
		// holds the previously selected index.
		HeroImageViewPagerFragment.notifyPageSelected(fragment, position);

		// update the current page index
		fragment.currentPage = position;
	}
}
