/*
 * Watches a DayFragment's list and, when scrolling stops, stores the start time of the top visible
 * programme in ScrollTimeHolder, so the channel pages can scroll to the same time.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.widget.AbsListView;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

final class DayScrollListener implements AbsListView.OnScrollListener {
    private DayFragment fragment;

    DayScrollListener(DayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    // Remembers the start time of the top programme once scrolling stops
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // The first visible position is used directly as an index into the model's list, since
            // the adapter shows one row per programme.
            int firstVisibleIndex = this.fragment.listView.getFirstVisiblePosition();
            DayFragment.log("scrolling stopped at position: " + firstVisibleIndex);
            ProgrammeDetail topListedProgramme = (ProgrammeDetail) this.fragment.model.getProgrammes()
                    .get(firstVisibleIndex);
            DayFragment.log("top programme is: " + topListedProgramme.getTitle());
            // Start times are in seconds and the holder keeps milliseconds; for example, 3,600 s
            // becomes 3,600,000 ms.
            ScrollTimeHolder.scrollTime = topListedProgramme.getStartTimeInSeconds() * 1000L;
        }
    }
}
