package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.widget.ProgressBar;

import com.squareup.a.m;

/**
 * Callback for the channel logo load. It hides the row's spinner.
 */
final class ProgressHideCallback implements m {
    private ProgressBar progressBar;

    ProgressHideCallback(ProgrammeListAdapter adapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
    }
}
