/*
 * These are the states that runStateMachine can settle on; the views switch on them to pick a
 * panel or leave for the planner.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

public enum ConnectionState {
    CONNECT_TO_STB_DISABLED,
    WIFI_NOT_AVAILABLE,
    SEARCHING_FOR_STB,
    SEARCHING_TIMED_OUT,
    SHOW_CONNECT_TO_BUTTON,
    CONNECTING,
    CONNECTED,
    PLANNER_SYNCING,
    PLANNER_LOADING_COMPLETED,
    CACHED_PLANNER;

}
