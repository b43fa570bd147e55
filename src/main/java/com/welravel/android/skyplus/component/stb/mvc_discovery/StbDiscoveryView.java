/*
 * Holds the discovery screen's widgets, injected from the activity's content view, and keeps them
 * in step with the model. Refreshes run through a StbListUpdater posted on a Handler created with
 * this view. scheduleRefresh merges rapid search notifications into one delayed run, while
 * updateButtonStates queues one at once. The view also stores the list and feeds click listeners
 * from the presenter and remembers which device names were already reported.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

public class StbDiscoveryView
{
  // These handle detection of when the list needs to be refreshed.
  private final Handler handler = new Handler();
  /**
   * A single runnable instance lets removeCallbacks cancel a pending refresh before another is
   * posted.
   */
  private final StbListUpdater refreshRunnable = new StbListUpdater(this);
  private final NetworkUtils connectivityHelper;

  @InjectView (R.id.stb_list_vertical)
  LinearLayout stbListLayout;

  @InjectView (R.id.empty_stb_list)
  FrameLayout emptyView;

  @InjectView(R.id.searchingProgressBar)
  ProgressBar searchProgressBar;

  @InjectView(R.id.connection_state)
  TextView connectionState;

  @InjectView(R.id.connect_box_on_button)
  Button ConnectToBoxesOnButton;


  @InjectView(R.id.connect_box_off_button)
  Button ConnectToBoxesOffButton;

  /**
   * Device names already seen; addDevice uses this list to report each name once.
   */
  final ArrayList<String> devices;
  LayoutInflater inflater;
  Activity activity;
  StbDiscoveryModel model;
  View.OnClickListener listListener;
  View.OnClickListener feedsClickListener;


  public StbDiscoveryView( Activity activity, StbDiscoveryModel model, NetworkUtils connectivityHelper )
  {
    devices = new ArrayList<String>();
    // Views are looked up under android.R.id.content, so the activity's content view must already
    // be set.
    ButterKnife.inject(this, activity.findViewById(android.R.id.content));
    this.activity = activity;
    inflater = LayoutInflater.from(this.activity);
    this.model = model;
    this.connectivityHelper = connectivityHelper;

    // Sets the first button selection and queues a refresh right after injection.
    updateButtonStates();
  }

  /**
   * Shows the list when there are devices, otherwise the empty view.
   */
  void updateListVisibility( int deviceCount )
  {
    // Example: a count of 0 hides the list and shows the empty view; a count of 3 shows the list
    // and hides the empty view.
    stbListLayout.setVisibility(deviceCount == 0 ? View.GONE : View.VISIBLE);
    emptyView.setVisibility(deviceCount != 0 ? View.GONE : View.VISIBLE);
  }

  /**
   * Remembers a newly found device and reports it once.
   */
  void addDevice( String deviceName )
  {
    // Duplicates are found with equals, so the newly-found event fires once for each distinct name
    // during this view's lifetime.
    if( !devices.contains(deviceName) )
    {
      devices.add(deviceName);
      AppHelper.getAnalyticsTracker().trackNewlyFound();
    }
  }

  boolean isNetworkAvailable()
  {
    // Calls the static NetworkUtils.isWifiConnected with the activity as context.
    return NetworkUtils.isWifiConnected(activity);
  }

  void updateSearchingState()
  {
    boolean isSearching = model.isSearching();
    searchProgressBar.setVisibility(isSearching ? View.VISIBLE : View.GONE);
    connectionState.setText(isSearching ? "Searching" : "Searching disabled");
  }

  public final void scheduleRefresh()
  {
    // Removing first means that a burst of notifications less than 500 ms apart gives a single
    // refresh, 500 ms after the last one.
    handler.removeCallbacks(refreshRunnable);
    handler.postDelayed(refreshRunnable,500L);
  }

  public final void bindClickListener( final int clickableId, final View.OnClickListener listener )
  {
    // The id is looked up across the whole activity; a missing id gives null and fails on
    // setOnClickListener.
    final View button = activity.findViewById(clickableId);

    button.setOnClickListener(listener);
  }

  public final void setListListener( final View.OnClickListener listener )
  {
    listListener = listener;
  }

  public final void updateButtonStates()
  {
    // Cancels any delayed refresh and posts one to run next on the handler, so the list catches up
    // with the new state.
    handler.removeCallbacks(this.refreshRunnable);
    handler.post(this.refreshRunnable);

    boolean isEnabled = model.isSearching();

    // Exactly one of the two buttons shows as selected: on while searching, off otherwise.
    ConnectToBoxesOnButton.setSelected(isEnabled);
    ConnectToBoxesOffButton.setSelected(!isEnabled);
  }


  public final void setFeedsClickListener( final View.OnClickListener listener )
  {
    feedsClickListener = listener;
  }

}
