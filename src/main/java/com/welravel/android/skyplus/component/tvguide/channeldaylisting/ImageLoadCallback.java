package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.squareup.a.m;

/**
 * Callback for a programme image load. Its failure path falls back to the channel logo, which
 * hides the spinner when done.
 */
final class ImageLoadCallback implements m {
    private ProgrammeListAdapter adapter;
    private ImageView imageView;
    private ProgressBar progressBar;

    ImageLoadCallback(ProgrammeListAdapter adapter, ImageView imageView, ProgressBar progressBar) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    /**
     * Nothing to do here; the spinner stays as it is.
     */
    @Override
    public final void a() {
    }

    // Loads the channel logo instead
    @Override
    public final void b() {
        // The logo url is built for the adapter's channel at the account's image resolution.
        this.adapter
                .loadImage(
                        Suggestion.getAppSettings()
                                .buildChannelLogoUrl(String.valueOf(this.adapter.channelId),
                                        Suggestion.getAccount().getImageResolution(), DisplayConfig.isTablet),
                        this.imageView, this.progressBar);
    }
}
