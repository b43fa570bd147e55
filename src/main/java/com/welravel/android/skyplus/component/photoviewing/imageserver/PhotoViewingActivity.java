/*
 * Base activity that sets up a full-screen viewer toggled by tapping. setUpViewer builds a system
 * UI controller for the content view and animates the toolbar and bottom bar on each visibility
 * change. It also routes touches on the content view to a single-tap detector that toggles the
 * bars.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.View;

public class PhotoViewingActivity extends FragmentActivity
{
    /**
     * Returns null here. Subclasses override this and the two bar getters to return real views
     * before calling setUpViewer, which dereferences all three.
     */
    protected  View getContentView()
    {
        return null;
    }

    /**
     * Set by setUpViewer and read by TapToggleListener on every single tap.
     */
    SystemUiController viewController;

    protected View getToolbarView()
    {
        return null;
    }

    protected View getBottomBarView()
    {
        return null;
    }


    protected final void setUpViewer()
    {
        final View contentView = getContentView();
        final View toolbarView = getToolbarView();
        final View bottomBarView = getBottomBarView();

        this.viewController = SystemUiController.create(this, contentView, SystemUiController.HIDE_ACTION_BAR);
        viewController.attach();

        final VisibilityListener visibilityListener = new BarVisibilityAnimator(this, toolbarView, bottomBarView);
        viewController.setVisibilityListener(visibilityListener);

        final GestureDetector gestureDetector = new GestureDetector(this, new TapToggleListener(this, (byte) 0));
        contentView.setOnTouchListener(new GestureTouchListener(this, gestureDetector));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
