/*
 * Controls bar visibility through window flags, for platforms before API 11. When bit 2 of flags
 * is set, hideUi and showUi set or clear the fullscreen window flag. Both then notify the
 * visibility listener and record the state that isUiVisible returns.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Implementation of SystemUiController for platforms before SDK 11, using
 * window flags.
 */
public class LegacySystemUiController extends SystemUiController {

    private boolean uiVisible = true;

    protected LegacySystemUiController(Activity activity, View contentView, int flags) {
        super(activity, contentView, flags);
    }

    @Override
    public void attach() {
        // A clear bit 1 lets the window lay out over the whole screen. Bit 1 is clear in
        // HIDE_ACTION_BAR (6), so with that value these flags are set.
        if ((flags & 1) == 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    public boolean isUiVisible() {
        return uiVisible;
    }

    @Override
    public void hideUi() {
        if ((flags & 2) != 0) {
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        visibilityListener.onVisibilityChanged(false);
        // Recorded after the listener call, so a listener that asks isUiVisible still sees the
        // previous state.
        uiVisible = false;
    }

    @Override
    public void showUi() {
        if ((flags & 2) != 0) {
            activity.getWindow().setFlags(
                    0,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        visibilityListener.onVisibilityChanged(true);
        uiVisible = true;
    }
}
