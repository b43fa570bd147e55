/*
 * Debounced listener that sends a new-series tab click to the activity's newSeriesClick, which
 * turns the pager to page 1.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NewSeriesClickListener extends DebouncingOnClickListener
{
    private NewRecommendedActivity activity;

    NewSeriesClickListener(NewRecommendedActivity$$ViewInjector newRecommendedActivity$$ViewInjector, NewRecommendedActivity newRecommendedActivity) {
        super();
        this.activity = newRecommendedActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.newSeriesClick();
    }
}
