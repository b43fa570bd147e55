package com.welravel.ondemand;

import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;

/**
 * Posted 5 s after details load. It clears the item's loading flag and redraws the list, unless
 * onDetailsUpdated for that item removes it first.
 */
final class RowRefreshRunnable implements Runnable {
    private ClassificationAdapter adapter;
    private ProgramDetailsInfo classification;

    RowRefreshRunnable(final ClassificationAdapter pClassificationAdapter, final ProgramDetailsInfo
            pProgramDetailsInfo) {
        this.adapter = pClassificationAdapter;
        this.classification = pProgramDetailsInfo;
    }

    @Override
    public final void run() {
        classification.setLoading(false);
        this.adapter.notifyDataSetChanged();
    }
}
