/*
 * Updates a HoneycombSystemUiController when the system reports new system UI flags. If the new
 * flags contain any bit of the owner's visibilityMask, the bars are hidden and visible becomes
 * false. Otherwise the owner's hideFlags are reapplied to the content view, the bars are shown and
 * visible becomes true. Below API 16 it also sets or clears the window's fullscreen flag.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    private HoneycombSystemUiController owner;

    SystemUiVisibilityListener(HoneycombSystemUiController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility)
    {
        final boolean uiVisible = (owner.visibilityMask & visibility) != 0;

        if (uiVisible)
        {
            if (SkyPlusUtils.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN)
                owner.activity.getWindow()
                                  .setFlags(
                                                  WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);

            owner.visibilityListener.onVisibilityChanged(false);
            // Set after notifying, so isUiVisible reports the old state during the listener call.
            owner.visible = false;
        }
        else
        {
            owner.contentView.setSystemUiVisibility(owner.hideFlags);
            if (Build.VERSION.SDK_INT < 16)
            {
                owner.activity.getWindow().setFlags(
                                                0,
                                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            owner.visibilityListener.onVisibilityChanged(true);
            owner.visible = true;
        }
    }
}
