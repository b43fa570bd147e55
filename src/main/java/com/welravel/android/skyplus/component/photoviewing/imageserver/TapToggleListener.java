/*
 * Toggles the activity's system UI and bars on each confirmed single tap. It hides them when the
 * controller reports them visible and shows them otherwise.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TapToggleListener extends GestureDetector.SimpleOnGestureListener
{
    private PhotoViewingActivity activity;

    private TapToggleListener(PhotoViewingActivity activity)
    {
        super();
        this.activity = activity;
    }

    TapToggleListener(PhotoViewingActivity activity, byte unused)
    {
        this(activity);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        SystemUiController controller = activity.viewController;
        if (controller.isUiVisible())
        {
            controller.hideUi();
        }
        else
        {
            controller.showUi();
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
