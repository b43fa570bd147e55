/*
 * Debounced listener that sends an on-demand tab click to the activity's onDemandClick, which
 * turns the pager to page 0.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class OnDemandClickListener extends DebouncingOnClickListener
{
    private NewRecommendedActivity activity;

    OnDemandClickListener(NewRecommendedActivity$$ViewInjector newRecommendedActivity$$ViewInjector, NewRecommendedActivity newRecommendedActivity) {
        super();
        this.activity = newRecommendedActivity;
    }

    @Override
    public final void doClick(View view) {
        this.activity.onDemandClick();
    }
}
