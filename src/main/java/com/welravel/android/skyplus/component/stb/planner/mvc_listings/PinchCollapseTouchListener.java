/*
 * Detects a two-finger pinch-in on the planner list and, once every finger lifts after one, asks
 * the presenter to clear its pending action. onTouch counts pointers from down and up events and
 * keeps the latest event. updateGesture then advances a small state machine: the first two-finger
 * move records the start distance, later moves mark a collapse once the fingers come more than 60
 * pixels closer, and lifting all fingers completes it and returns to NORMAL.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class PinchCollapseTouchListener implements View.OnTouchListener {
	private MotionEvent lastEvent;
	private float startDistance = 1f;
	private final PlannerListingsPresenter presenter;
	private int pointerCount;

	private GestureState state = GestureState.NORMAL;

	public PinchCollapseTouchListener(final PlannerListingsPresenter aPresenter) {
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		this.presenter = aPresenter;
	}

	/**
	 * Collects the indices of pointers that are still present and returns their straight-line
	 * distance only when exactly two are found. Any other count, or an IllegalStateException while
	 * reading coordinates, yields 0.
	 */
	private static float getPinchDistance(final MotionEvent event) {
		final List<Integer> pointerIndices = new ArrayList<Integer>(2);
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			final int pointerId = event.getPointerId(i);
			if (event.findPointerIndex(pointerId) != -1) {
				count++;
				pointerIndices.add(event.findPointerIndex(pointerId));
			}
		}
		if (count == 2) {

			try {
				final float x = event.getX(pointerIndices.get(0))
						- event.getX(pointerIndices.get(1));
				final float y = event.getY(pointerIndices.get(0))
						- event.getY(pointerIndices.get(1));
				final float distanceInPx = FloatMath.sqrt(x * x + y * y);
				return distanceInPx;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	private boolean updateGesture(final int action) {
		boolean update = false;

		if (state == GestureState.NORMAL && pointerCount >= 2
				&& action == MotionEvent.ACTION_MOVE) {
			startDistance = getPinchDistance(lastEvent);
			state = GestureState.MOVE_WITH_TWO_FINGERS_DOWN;
		}
		if (state == GestureState.MOVE_WITH_TWO_FINGERS_DOWN && pointerCount >= 2) {
			final float pinchDistance = getPinchDistance(lastEvent);
			// Example: with fingers starting 300 px apart, a move to 230 px is 70 px closer and
			// counts, while 250 px is only 50 px closer and does not.
			final boolean isCollapse = pinchDistance < startDistance
					&& Math.abs(startDistance - pinchDistance) > 60.0f;
			if (isCollapse) {
				state = GestureState.COLLAPSE_ACTION_PENDING;
			}
		}

		if (pointerCount == 0
				&& state == GestureState.COLLAPSE_ACTION_PENDING) {
			state = GestureState.COLLAPSE_ACTION_COMPLETED;
			presenter.clearPendingAction();
		}

		if (pointerCount == 0) {
			state = GestureState.NORMAL;
		}

		// onTouch returns this, so the touch is consumed while a gesture is in progress.
		update |= state != GestureState.NORMAL;

		return update;
	}

	public final boolean isGestureActive() {
		return pointerCount >= 2 || state != GestureState.NORMAL;
	}

	/**
	 * Touch listener used to send accumulated touch events for processing
	 */
	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		lastEvent = event;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			pointerCount++;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pointerCount++;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pointerCount--;
			break;
		case MotionEvent.ACTION_UP:
			pointerCount--;
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_CANCEL:
			pointerCount = 0;
			state = GestureState.NORMAL;
			break;
		// Other actions are consumed without changing the pointer count or the gesture state.
		default:
			return true;
		}
		return updateGesture(action);
	}
}
