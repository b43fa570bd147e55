/*
 * Forwards clicks on the slideshow control to the activity's onSlideshowClick. ButterKnife's
 * DebouncingOnClickListener ignores rapid repeat clicks, and the injector argument is not kept.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SlideshowClickListener extends DebouncingOnClickListener {
    private PhotoViewPagerActivity activity;

    SlideshowClickListener(PhotoViewPagerActivity$$ViewInjector injector, PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.onSlideshowClick();
    }
}
