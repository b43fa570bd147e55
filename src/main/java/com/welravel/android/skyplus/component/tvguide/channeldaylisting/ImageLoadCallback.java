/*
 * Picasso callback for a programme thumbnail. On success it hides the row's spinner. On failure it
 * asks the adapter to load the channel logo into the same view, and the spinner stays until that
 * second load ends.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
    private ProgrammeListAdapter adapter;
    private ImageView imageView;
    private ProgressBar progressBar;

    ImageLoadCallback(ProgrammeListAdapter adapter, ImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    /**
     * The programme image is shown; the spinner goes.
     */
    @Override
    public final void onSuccess() {
        this.progressBar.setVisibility(View.GONE);
    }

    // Loads the channel logo instead
    @Override
    public final void onError() {
        // The logo load uses ProgressHideCallback, which hides the spinner on either outcome, so a
        // failed logo brings no further retry.
        this.adapter
                .loadImage(
                        Suggestion.getAppSettings()
                                .getSkychaListingsImageUrl(String.valueOf(this.adapter.channelId),
                                        Suggestion.getAccount().getDensity(), DisplayConfig.isTablet),
                        this.imageView, this.progressBar);
    }
}
