/*
 * Forwards debounced clicks to the activity's toggleFeedCount, passing the clicked view along; the
 * view injector argument is accepted but not kept, so the listener holds only the activity.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FeedCountToggleListener extends DebouncingOnClickListener {
    private StbFeedsActivity activity;

    FeedCountToggleListener(StbFeedsActivity$$ViewInjector ignored,
                            StbFeedsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void doClick(View view
    ) {
        activity.toggleFeedCount(view);
    }
}
