/*
 * Base class for controllers that hide and show the system UI and app bars. create picks the
 * window-flag version below API 11 and the view-flag version from API 11 on. Each change is
 * reported to visibilityListener.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.app.Activity;
import android.view.View;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

/**
 * Abstract superclass for all UI controllers.
 */
public abstract class SystemUiController
{

    /**
     * The value 6 sets the bits tested as 2 and 4 and leaves bit 1 clear.
     */
    public static final int HIDE_ACTION_BAR = 6;
    private static VisibilityListener noOpListener = new NoOpVisibilityListener();

    /**
     * Starts as the shared no-op listener, so hiding and showing can notify a listener before
     * setVisibilityListener is called.
     */
    protected VisibilityListener visibilityListener = noOpListener;

    protected Activity activity;
    protected View contentView;
    protected int flags;

    protected SystemUiController(Activity activity, View contentView, int flags)
    {
        this.activity = activity;
        this.contentView = contentView;
        this.flags = flags;
    }

    public static SystemUiController create(Activity activity, View contentView, int flags)
    {
        // Both controllers receive HIDE_ACTION_BAR, whatever value flags holds.
        return SkyPlusUtils.getSdkVersion() >= 11 ? new HoneycombSystemUiController(activity, contentView,
                HIDE_ACTION_BAR) : new LegacySystemUiController(activity, contentView, HIDE_ACTION_BAR);
    }

    /**
     * Attaches the controller to its activity and content view.
     */
    public abstract void attach();

    public final void setVisibilityListener(final VisibilityListener visibilityListener)
    {
        this.visibilityListener = visibilityListener;
    }

    public abstract boolean isUiVisible();

    public abstract void hideUi();

    public abstract void showUi();
}
