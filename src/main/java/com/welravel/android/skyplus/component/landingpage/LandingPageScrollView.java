/*
 * A vertical ScrollView that stops claiming a touch gesture once the gesture has moved more
 * sideways than up and down.
 */
package com.welravel.android.skyplus.component.landingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LandingPageScrollView extends ScrollView {

	private float lastY = 0;
	private float totalDeltaY = 0;
	private float lastX = 0;
	private float totalDeltaX = 0;
	
	public LandingPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev)
	{
		boolean isHorizontalSwipe = false;
		
		switch (ev.getAction()) 
		{
 
			case MotionEvent.ACTION_DOWN:
				
				lastX = ev.getX();
				lastY = ev.getY();
				totalDeltaY = 0;
				totalDeltaX = 0;

				break;
 
			case MotionEvent.ACTION_MOVE:

				float touchX = ev.getX();
				float touchY = ev.getY();
				totalDeltaX += Math.abs(touchX - lastX);
				totalDeltaY += Math.abs(touchY - lastY);
				lastX = touchX;
				lastY = touchY;
				isHorizontalSwipe = totalDeltaX > totalDeltaY;

			break;
		}
		
		// Leave horizontal swipes to the child views
		if (isHorizontalSwipe)
		{
			return false;
		}
		else
			return super.onInterceptTouchEvent(ev);
		
	}
}
