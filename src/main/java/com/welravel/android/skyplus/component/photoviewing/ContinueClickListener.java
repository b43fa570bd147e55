/*
 * A Butter Knife debouncing click listener whose doClick calls continueClick on the intro activity
 * it was built with; the injector argument is not kept.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ContinueClickListener extends DebouncingOnClickListener {
    private PhotoviewingIntroActivity activity;

    ContinueClickListener(PhotoviewingIntroActivity$$ViewInjector injector, PhotoviewingIntroActivity activity) {
        this.activity = activity;
    }

    public final void doClick(View view) {
        this.activity.continueClick();
    }
}
