/*
 * Turns touches on a view into remote keys passed to a MediaRemoteController. onTouch hands each
 * event to a scale detector first, then records where one or two fingers went down and came up.
 * When the last finger lifts, it sorts the gesture into a tap or a swipe using the scaled touch
 * slop and sends the matching key. A long click sends SELECT when no second finger went down, and
 * a pinch ending outside the 0.7 to 1.2 scale range sends BACK_UP; either one clears the points,
 * so the following ACTION_UP sends nothing more.
 */
package com.welravel.android.skyplus.component.mediaremote.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteController;
import com.welravel.android.skyplus.component.mediaremote.RemoteKey;

public class RemoteGestureListener
extends ScaleGestureDetector.SimpleOnScaleGestureListener
implements View.OnLongClickListener, View.OnTouchListener {
    private static final String TAG = RemoteGestureListener.class.getSimpleName();
    private MediaRemoteController callback;
    private PointF firstDownPoint = null;
    private PointF firstUpPoint = null;
    /**
     * Set once a second finger goes down; it turns taps into STOP, swipes into genre and 30-second
     * keys, and stops long clicks from sending SELECT.
     */
    private boolean multiTouch = false;
    /**
     * Built around this listener, so onScaleEnd runs from inside onTouch's call to onTouchEvent.
     */
    private ScaleGestureDetector scaleDetector;
    private PointF secondDownPoint = null;
    private PointF secondUpPoint = null;
    /**
     * Gives the scaled touch slop, the most a finger may move in pixels and still count as not
     * having moved.
     */
    private ViewConfiguration viewConfig;

    private RemoteGestureListener() {
    }

    public RemoteGestureListener(MediaRemoteController mediaRemoteController, Context context) {
        this.callback = mediaRemoteController;
        this.viewConfig = ViewConfiguration.get(context);
        this.scaleDetector = new ScaleGestureDetector(context, this);
    }

    /**
     * Resets after each key so points from this gesture can't feed the next.
     */
    private void sendKey(RemoteKey remoteKey) {
        this.callback.onGesture(remoteKey);
        this.resetGesture();
    }

    /**
     * The distance checks need both points of a finger, so each one is guarded by these pair
     * tests.
     */
    private boolean hasFirstPair() {
        return this.firstDownPoint != null && this.firstUpPoint != null;
    }

    private boolean hasSecondPair() {
        return this.secondUpPoint != null && this.secondDownPoint != null;
    }

    /**
     * Runs on every new first touch, after every sent key and at the end of each ACTION_UP.
     */
    private void resetGesture() {
        this.multiTouch = false;
        this.firstDownPoint = null;
        this.firstUpPoint = null;
        this.secondDownPoint = null;
        this.secondUpPoint = null;
    }

    /**
     * Returns true only when SELECT was sent; with a second finger down the long press is left
     * unhandled.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled = false;
        if (!this.multiTouch) {
            this.sendKey(RemoteKey.SELECT);
            handled = true;
        }
        return handled;
    }

    /**
     * A final scale factor above 1.2 (a spread, e.g. 1.5) or below 0.7 (a pinch, e.g. 0.5) sends
     * BACK_UP; 1.0 sends nothing.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        if (scaleGestureDetector.getScaleFactor() > 1.2 || scaleGestureDetector.getScaleFactor() < 0.7) {
            this.sendKey(RemoteKey.BACK_UP);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Scale handling comes first, so a pinch ending on this event has already sent BACK_UP and
        // cleared the points before the switch records new ones.
        this.scaleDetector.onTouchEvent(motionEvent);
        // ACTION_MASK drops the pointer index bits so the pointer cases match for any finger.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                this.resetGesture();
                if (this.firstDownPoint == null) {
                    this.firstDownPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                this.multiTouch = true;
                // Both down points are taken together from pointers 0 and 1, replacing the
                // single-finger point.
                this.firstDownPoint = new PointF(motionEvent.getX(0), motionEvent.getY(0));
                this.secondDownPoint = new PointF(motionEvent.getX(1), motionEvent.getY(1));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Only the first finger to lift records up points, for both pointers at that
                // moment; later lifts keep them.
                if (this.secondUpPoint != null) break;
                this.secondUpPoint = new PointF(motionEvent.getX(1), motionEvent.getY(1));
                this.firstUpPoint = new PointF(motionEvent.getX(0), motionEvent.getY(0));
                break;
            }
            case MotionEvent.ACTION_UP: {
                // For a multi-touch gesture the up points already came from ACTION_POINTER_UP, so
                // only a single touch records its point here.
                if (!this.multiTouch) {
                    this.firstUpPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                }
                // A one-finger tap, judged against the scaled touch slop.
                boolean detected = !this.multiTouch && this.hasFirstPair() ? AppHelper.isWithinDistance(this.firstDownPoint, this.firstUpPoint, this.viewConfig.getScaledTouchSlop()) : false;
                // A tap that stayed within the touch slop (with one or two fingers) toggles playback
                if (!(detected || (this.multiTouch && this.hasFirstPair() && this.hasSecondPair() ? AppHelper.isWithinDistance(this.firstDownPoint, this.firstUpPoint, this.viewConfig.getScaledTouchSlop()) && AppHelper.isWithinDistance(this.secondDownPoint, this.secondUpPoint, this.viewConfig.getScaledTouchSlop()) : false))) {
                    // A swipe needs every finger to have moved beyond the touch slop
                    detected = this.hasFirstPair() ? (this.multiTouch && this.hasSecondPair() ? !AppHelper.isWithinDistance(this.firstDownPoint, this.firstUpPoint, this.viewConfig.getScaledTouchSlop()) && !AppHelper.isWithinDistance(this.secondDownPoint, this.secondUpPoint, this.viewConfig.getScaledTouchSlop()) : !AppHelper.isWithinDistance(this.firstDownPoint, this.firstUpPoint, this.viewConfig.getScaledTouchSlop())) : false;
                    // If neither test holds, as when one of two fingers moved and the other stayed
                    // put, no key is sent.
                    if (detected) {
                        // Direction comes from the first finger alone, even on a two-finger swipe.
                        // Angle in degrees; screen y grows downwards, so negative angles point up
                        float angle = (float)(180.0 * Math.atan2(this.firstUpPoint.y - this.firstDownPoint.y, this.firstUpPoint.x - this.firstDownPoint.x) / Math.PI);
                        // The four ranges are 90-degree quadrants centred on the axes: dx 100, dy
                        // -10 gives about -5.7 degrees, RIGHT; dx 0, dy -100 gives -90, UP; 180 or
                        // -150 falls to LEFT.
                        SwipeDirection swipeDirection = angle >= -135.0F && angle < -45.0F ? SwipeDirection.UP : (angle >= -45.0F && angle < 45.0F ? SwipeDirection.RIGHT : (angle >= 45.0F && angle < 135.0F ? SwipeDirection.DOWN : SwipeDirection.LEFT));
                        // Two fingers step genres and skip 30 seconds; one finger steps channels
                        // and rewinds or fast-forwards.
                        if (this.multiTouch) {
                            switch (swipeDirection) {
                                case UP: {
                                    this.sendKey(RemoteKey.GENRE_UP);
                                    break;
                                }
                                case RIGHT: {
                                    this.sendKey(RemoteKey.FAST_FORWARD_30);
                                    break;
                                }
                                case DOWN: {
                                    this.sendKey(RemoteKey.GENRE_DOWN);
                                    break;
                                }
                                case LEFT: {
                                    this.sendKey(RemoteKey.REWIND_X30);
                                    break;
                                }
                            }
                        } else {
                            switch (swipeDirection) {
                                case UP: {
                                    this.sendKey(RemoteKey.CHANNEL_UP);
                                    break;
                                }
                                case RIGHT: {
                                    this.sendKey(RemoteKey.FAST_FORWARD);
                                    break;
                                }
                                case DOWN: {
                                    this.sendKey(RemoteKey.CHANNEL_DOWN);
                                    break;
                                }
                                case LEFT: {
                                    this.sendKey(RemoteKey.REWIND);
                                    break;
                                }
                            }
                        }
                    }
                } else if (this.multiTouch) {
                    this.sendKey(RemoteKey.STOP);
                } else {
                    this.sendKey(RemoteKey.PLAY_PAUSE);
                }
                // Clears the points even when no key was sent, so a rejected gesture leaves
                // nothing behind.
                this.resetGesture();
                break;
            }
        }
        return true;
    }
}
