/*
 * A Butter Knife debouncing click listener whose doClick calls noThanksClick on the first-launch
 * activity it was built with; the injector argument is ignored.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NoThanksClickListener extends DebouncingOnClickListener {
    private PhotoviewingFirstLaunchActivity activity;

    NoThanksClickListener(PhotoviewingFirstLaunchActivity$$ViewInjector injector, PhotoviewingFirstLaunchActivity activity) {
        this.activity = activity;
    }

    public final void doClick(View view) {
        this.activity.noThanksClick();
    }
}
