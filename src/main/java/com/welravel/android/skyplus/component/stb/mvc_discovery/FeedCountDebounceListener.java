package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener class for the Toggle Feed Count view listens to debounced view events.
 */
final class FeedCountDebounceListener extends DebouncingOnClickListener {
    private StbFeedsActivity activity;

    /**
     * The injector argument is discarded. Only the activity is stored, and it receives every
     * debounced click.
     */
    FeedCountDebounceListener(StbFeedsActivity$$ViewInjector ignored,
                            StbFeedsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.toggleFeedCount(view);
    }
}
