/*
 * The four screen directions a swipe angle is sorted into.
 */
package com.welravel.android.skyplus.component.mediaremote.gesture;

public enum SwipeDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
