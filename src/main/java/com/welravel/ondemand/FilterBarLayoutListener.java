/*
 * Scrolls the filter bar once, after its first global layout, so the selected button starts at the
 * left edge, and then unregisters itself.
 */
package com.welravel.ondemand;

import android.view.ViewTreeObserver;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

final class FilterBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private FilterBar filterBar;

    FilterBarLayoutListener(final FilterBar pFilterBar) {
        this.filterBar = pFilterBar;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        filterBar.scroller.scrollTo(0, 0);
        // Index 0 needs no scroll, and an index beyond the children is ignored. For example, a
        // logo 120 px wide and a selected child whose left edge is at 300 px give scrollBy(420,
        // 0).
        if (filterBar.selectedIndex > 0 && filterBar.selectedIndex < filterBar.buttonHolder.getChildCount()) {
            int logoWidth = 0;
            if(null != filterBar.logoView)
                logoWidth = filterBar.logoView.getWidth();

            int targetPosition = filterBar.buttonHolder.getChildAt(filterBar.selectedIndex).getLeft();

            filterBar.scroller.scrollBy(logoWidth + targetPosition, 0);
        }
        // Removes itself using the method name the running API level offers, so later layouts
        // leave the user's scroll alone.
        if (SkyPlusUtils.getSdkVersion() < 16) {
            filterBar.scroller.getViewTreeObserver().removeGlobalOnLayoutListener(filterBar.layoutListener);
        } else {
            filterBar.scroller.getViewTreeObserver().removeOnGlobalLayoutListener(filterBar.layoutListener);
        }
    }
}
