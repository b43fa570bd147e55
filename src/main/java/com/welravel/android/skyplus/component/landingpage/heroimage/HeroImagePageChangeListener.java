package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

final class HeroImagePageChangeListener extends SimpleOnPageChangeListener {

	private HeroImageViewPagerFragment fragment;
	
	HeroImagePageChangeListener(HeroImageViewPagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageSelected(int position) {
		
		// Highlights the page's indicator, then records it as the current page.
		fragment.highlightPage(position);

		// update the current page index
		fragment.mCurPage = position;
	}
}
