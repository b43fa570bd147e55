/*
 * Shows or hides a top and a bottom bar whenever a visibility change is reported. On API 13 and
 * above it slides the top bar up and the bottom bar down by their own heights with a short
 * animation. Below that it switches both bars between VISIBLE and GONE.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

/**
 * Animates the visibility of given top and bottom bars
 */
final class BarVisibilityAnimator implements VisibilityListener
{
    private View       topBar;
    private View       bottomBar;
    /**
     * Heights are cached on first use, and 0 means not yet measured. A bar that still had no
     * height (for example before layout) is measured again on the next call.
     */
    private int        topBarHeight;
    private int        bottomBarHeight;
    /**
     * Read once from the platform's short animation time resource, then reused for every later
     * change.
     */
    private int        animDuration;
    private PhotoViewingActivity activity;

    BarVisibilityAnimator(PhotoViewingActivity activity, View topBar, View bottomBar)
    {
        this.activity = activity;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public final void onVisibilityChanged(boolean visible)
    {
        if (SkyPlusUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {

            if (topBarHeight == 0)
            {
                topBarHeight = topBar.getHeight();
            }

            if (bottomBarHeight == 0)
            {
                bottomBarHeight = bottomBar.getHeight();
            }

            if (animDuration == 0)
            {
                animDuration = activity.getResources()
                                       .getInteger(android.R.integer.config_shortAnimTime);
            }

            // Hidden means moved up by the bar's full height: a 56 px bar goes to translationY
            // -56. Shown means back to 0.
            topBar.animate().translationY(visible ? 0 : -topBarHeight).setDuration(animDuration);
            topBar.setFitsSystemWindows(true);
            bottomBar.animate().translationY(visible ? 0 : bottomBarHeight).setDuration(animDuration);

        } else
        {
            topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
