/*
 * Feeds every touch on a view to a GestureDetector without consuming the event.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener
{
    private GestureDetector gestureDetector;

    GestureTouchListener(PhotoViewingActivity context, GestureDetector detector)
    {
        gestureDetector = detector;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        gestureDetector.onTouchEvent(event);
        // Returning false lets the view's own touch handling still run after the detector has seen
        // the event.
        return false;
    }
}
