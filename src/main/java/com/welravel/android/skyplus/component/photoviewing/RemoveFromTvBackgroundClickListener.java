/*
 * Forwards clicks on the remove-from-TV background to the activity's removeFromTvBackgroundClick.
 * ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, and the injector argument
 * is not kept.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class RemoveFromTvBackgroundClickListener extends DebouncingOnClickListener {
    private PhotoViewPagerActivity activity;

    RemoveFromTvBackgroundClickListener(PhotoViewPagerActivity$$ViewInjector injector, PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.removeFromTvBackgroundClick();
    }
}
