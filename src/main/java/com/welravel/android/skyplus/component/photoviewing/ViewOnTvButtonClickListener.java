/*
 * Forwards clicks on the view-on-TV button to the activity's viewOnTvButtonClick. ButterKnife's
 * DebouncingOnClickListener ignores rapid repeat clicks, and the injector argument is not kept.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ViewOnTvButtonClickListener extends DebouncingOnClickListener {
    private PhotoListActivity activity;

    ViewOnTvButtonClickListener(PhotoListActivity$$ViewInjector injector, PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.viewOnTvButtonClick();
    }
}
