/*
 * Passes only page selection from the view pager to the activity's onPageChanged, which moves the
 * tab highlight and sends tracking; scroll progress and scroll state changes are ignored.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    private NewRecommendedActivity activity;

    PageChangeListener(NewRecommendedActivity$$ViewInjector newRecommendedActivity$$ViewInjector, NewRecommendedActivity newRecommendedActivity) {
        this.activity = newRecommendedActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.onPageChanged(position);
    }
}
