/*
 * Controls bar visibility on API 11 and above through the content view's system UI flags. The
 * constructor derives two flag sets and a mask from the bits in flags. hideUi and showUi only
 * apply a flag set. The visible field changes later, when SystemUiVisibilityListener reports the
 * system's new state.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

/**
 * Implementation of SystemUiController for API SDK 11 and above, using the
 * system UI visibility flags of the content view.
 */
@TargetApi(11)
public final class HoneycombSystemUiController extends LegacySystemUiController
{

    boolean visible = true;
    private View.OnSystemUiVisibilityChangeListener uiVisibilityListener = new SystemUiVisibilityListener(this);
    int hideFlags = 0;
    private int showFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    int visibilityMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    protected HoneycombSystemUiController(Activity activity, View contentView, int flags)
    {
        super(activity, contentView, flags);

        // With HIDE_ACTION_BAR (6), both this test and the next one pass. hideFlags becomes layout
        // fullscreen plus layout hide navigation. showFlags becomes those plus low profile,
        // fullscreen and hide navigation.
        if ((flags & 2) != 0)
        {
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            showFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        if ((flags & HIDE_ACTION_BAR) != 0)
        {
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            showFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibilityMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public final void attach()
    {
        // Unlike the legacy version, this sets no window layout flags; it only listens for system
        // UI changes.
        contentView.setOnSystemUiVisibilityChangeListener(uiVisibilityListener);
    }

    @Override
    public final boolean isUiVisible()
    {
        return visible;
    }

    @Override
    public final void hideUi()
    {
        contentView.setSystemUiVisibility(showFlags);
    }

    @Override
    public final void showUi()
    {
        contentView.setSystemUiVisibility(hideFlags);
    }
}
