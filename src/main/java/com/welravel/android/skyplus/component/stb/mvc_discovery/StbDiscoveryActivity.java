/*
 * Hosts the box discovery screen. onCreate picks the theme and orientation from the tablet flag,
 * sets the layout and injects views, then builds a StbDiscoveryView and a StbDiscoveryPresenter
 * over the discovery model from the app container. onResume starts the presenter and onPause stops
 * it, so discovery and its listener are active only while the screen is in front. Analytics record
 * a search on create and a found count on destroy.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.tracking.AppHelper;

/**
 * Activity for viewing STBs.
 */
public class StbDiscoveryActivity extends FragmentActivity
{

  @InjectView (R.id.header_bar_title)
  TextView headerBarTitle;

  private StbDiscoveryView discoveryView;
  private StbDiscoveryPresenter presenter;
  private ServiceContainer appModel;

  @Override
  public boolean dispatchTouchEvent( MotionEvent event )
  {
    // Each touch goes to AppHelper first, then normal dispatch always continues and its result is
    // returned.
    AppHelper.finishIfTouchOutside(this,event);
    return super.dispatchTouchEvent(event);
  }

  /**
   * Called when the activity is starting so it can initialize its state.
   */
  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    // The theme is set before super.onCreate so that it applies to the window.
    if( !DisplayConfig.isTablet )
    {
      setTheme(android.R.style.Theme_NoTitleBar);
    }

    super.onCreate(savedInstanceState);

    this.getApplication();
    appModel = SkyPlusApplication.getAppComponent();


    if( DisplayConfig.isTablet )
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
    else
    {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }


    overridePendingTransition(R.anim.fadein,R.anim.fadeout);

    // Set the content to be shown for the current activity.
    setContentView(R.layout.stb_list_layout);

    // Injection looks up header_bar_title in the content view, so setContentView must come first.
    ButterKnife.inject(this);

    headerBarTitle.setText(getString(R.string.settings_hd_box_connectivity));


    // The view has to exist before the presenter, because the presenter's constructor binds its
    // listeners on it; the null checks keep any existing instances.
    if( discoveryView == null )
    {
      discoveryView = new StbDiscoveryView(this, appModel.getDiscovery(), new NetworkUtils());
    }

    if( presenter == null )
    {
      presenter = new StbDiscoveryPresenter(this, appModel.getDiscovery(), discoveryView);
    }

    AppHelper.getAnalyticsTracker().trackSearch();
  }


  @Override
  protected void onDestroy()
  {
    // The value sent as the found count is the model's current device count.
    int searchDuration = appModel.getDiscovery().getSelectedIndex();
    AppHelper.getAnalyticsTracker().trackFound(searchDuration);
    super.onDestroy();
  }


  @Override
  protected void onPause()
  {
    super.onPause();
    SkyPlusApplication.onAppPaused();
    if( presenter != null )
    {
      // stop removes the model callback and turns discovery off while the screen is hidden.
      presenter.stop();
    }
    overridePendingTransition(R.anim.fadein,R.anim.fadeout);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    SkyPlusApplication.resumeActivity(this);
    if( presenter != null )
    {
      // start adds the callback, turns discovery on and refreshes the buttons; it pairs with stop
      // in onPause.
      presenter.start();
    }
  }
}
