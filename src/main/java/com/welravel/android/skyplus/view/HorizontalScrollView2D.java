package com.welravel.android.skyplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.welravel.android.skyplus.R;

/**
 * Forwards every touch to the descendant list with id grid_list as well, so the list can react
 * while this view scrolls horizontally.
 */
public class HorizontalScrollView2D extends HorizontalScrollView {

	private ListView gridList;

	public HorizontalScrollView2D(Context context) {
		super(context);
	}

	public HorizontalScrollView2D(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollView2D(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// The list is looked up on the first touch. A grid_list view must exist under this one by
		// then.
		if (gridList == null)
			gridList = (ListView) this.findViewById(R.id.grid_list);

		// The scroll view sees the event first, at its own coordinates. Then x is shifted into
		// content coordinates for the list, e.g. x 100 at scroll 250 becomes 350.
		boolean isEventHandledByScrollView = super.dispatchTouchEvent(ev);
		// Shift the event by the horizontal scroll offset and pass it to the list as well
		ev.setLocation(ev.getX() + getScrollX(), ev.getY());

		boolean isEventHandledByListView = gridList.dispatchTouchEvent(ev);

		return isEventHandledByScrollView || isEventHandledByListView;

	}

	/**
	 * Always intercept touch events from this control
	 * 
	 * @return always true
	 */

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because every touch is intercepted, the list never gets touches through normal dispatch,
		// only through the call above.
		return true;
	}

}
