package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

/**
 * Callback for the channel logo load. It hides the row's spinner.
 */
final class ProgressHideCallback implements Callback {
    private ProgressBar progressBar;

    ProgressHideCallback(ProgrammeListAdapter adapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onSuccess() {
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
    }

    @Override
    public final void onError() {
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
    }
}
