/*
 * Click handler that opens a new dialog fragment through the fragment manager given at
 * construction, under a fixed fragment tag.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.welravel.android.skyplus.activity.SkyQDialogFragment;

final class DetectedBoxDialogListener implements View.OnClickListener
  {
    DetectedBoxDialogListener(StbDiscoveryView view, FragmentManager fragmentManager) {
      this.fragmentManager = fragmentManager;
    }

    private FragmentManager fragmentManager;

    @Override
    public final void onClick( View v )
    {
      // A new dialog is created on each click, and nothing here checks whether one with that tag
      // is already showing.
      SkyQDialogFragment dialog = SkyQDialogFragment.newInstance();
      dialog.show(fragmentManager,"skyQBoxDetectedDialog");
    }
  }
