/*
 * Names the three fade states a transition can move toward.
 */
package com.welravel.android.skyplus.component.mediaremote;

enum FadeTransition {
    FADE_TO_STANDBY,
    FADE_TO_PROGRESS,
    FADE_TO_POWERON
}
