/*
 * Remote-control keys; the gesture listener sends each one through its controller callback.
 */
package com.welravel.android.skyplus.component.mediaremote;

public enum RemoteKey {
    PLAY_PAUSE,
    REWIND,
    FAST_FORWARD,
    CHANNEL_UP,
    CHANNEL_DOWN,
    REWIND_X30,
    FAST_FORWARD_30,
    GENRE_UP,
    GENRE_DOWN,
    STOP,
    SELECT,
    BACK_UP
}
