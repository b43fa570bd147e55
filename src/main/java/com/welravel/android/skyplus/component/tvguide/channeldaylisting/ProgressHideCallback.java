/*
 * Picasso callback that hides the row's spinner once a load ends, whether it succeeded or failed.
 * It is used for channel logo loads, where no further fallback follows.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

final class ProgressHideCallback implements Callback {
    private ProgressBar progressBar;

    ProgressHideCallback(ProgrammeListAdapter adapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onError() {
        this.progressBar.setVisibility(View.GONE);
    }
}
