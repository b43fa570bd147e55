package com.welravel.android.skyplus.helpers;

import android.view.View;
import android.view.ViewGroup;

/**
 * Helper methods for working with Android views.
 */
public class ViewUtils {

    private static final String LOG_TAG = ViewUtils.class.getSimpleName();

    /**
     * Find a child view at a given x index.
     *
     * @param currentLayout the current layout
     * @param x             the x position
     * @return the view found at the given index
     */
    public static View findChildAtX(ViewGroup currentLayout, int x) {
        // Children are scanned from last to first, because later children draw on top, so the
        // topmost visible hit wins. Both bounds are strict, so x on a child's left edge misses. x
        // must be in screen coordinates.
        int[] childLayoutLocation = new int[2];
        for (int i = (currentLayout.getChildCount() - 1); i >= 0; i--) {
            View child = currentLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getLocationOnScreen(childLayoutLocation);
                if ((childLayoutLocation[0] < x) && (x < childLayoutLocation[0] + child.getWidth())) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Find a child view at a given y index.
     *
     * @param currentLayout the current layout
     * @param y             the y position
     * @return the view found at the given index
     */
    public static View findChildAtY(ViewGroup currentLayout, int y) {
        int[] childLayoutLocation = new int[2];
        // Same as findChildAtX on the vertical axis. Non-visible children are skipped, and null
        // means nothing was hit.
        for (int i = (currentLayout.getChildCount() - 1); i >= 0; i--) {
            View child = currentLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getLocationOnScreen(childLayoutLocation);
                if ((childLayoutLocation[1] < y) && (y < childLayoutLocation[1]
                        + child.getHeight())) { // child view was found to be the one that was hit, we're done.
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Sets the background while keeping the the padding.
     *
     * @param resId the resource id
     * @param view  the view to set
     */
    public static void setBackgroundKeepPadding(int resId, View view) {
        // setBackgroundResource can replace the view's padding with the drawable's own, so padding
        // is captured first and restored after. A zero resId or a null view does nothing.
        if (resId != 0 && view != null) {
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            view.setBackgroundResource(resId);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }
}
