/*
 * Shows the now-and-next channel list with a filter bar, feeding NowNextAdapter from the shared
 * ChannelSelection. onCreate builds the list, the empty view and the filter bar, marks
 * now-and-next as the last viewed guide, records tracking and creates the adapter from the
 * selection's sorted channels. Tapping a filter changes the selection's subbouquet index, swaps
 * the adapter's channels and scrolls to the top. onResume re-selects the filter from the stored
 * bouquet index, starts a planner sync and registers the remote-key controller, which onPause
 * unregisters.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.component.tvguide.FilterBar;
import com.welravel.android.skyplus.component.tvguide.TVGuideActivity;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;
import com.welravel.ondemand.a.ChannelSelection;

public class NowNextLaterActivity extends SherlockFragmentActivity {
    private ListView channelList;
    private TextView emptyView;
    private ActionBarManager pageHelper;
    private RemoteKeypadController refreshHelper;
    private NowNextAdapter adapter;
    private ChannelSelection filterState;
    private FilterBar filterBar;

    /**
     * Chooses the empty-list message for a filter index: 98 gives the go_to_favourites text, and
     * every other index gives the no-data text.
     */
    private void updateEmptyText(int selectedChannelIndex) {
        if (98 == selectedChannelIndex) {
            emptyView.setText(R.string.go_to_favourites);

        } else {
            emptyView.setText(R.string.now_next_no_data);
        }
    }

    // Click handler
    public void filterClicked(View theView) {
        // filterClicked is a layout click handler. The tapped view's tag must be a String holding
        // the filter index, or the cast or the parse throws.
        int filterIndex = Integer.parseInt((String) theView.getTag());
        new StringBuilder("filterClicked: ").append(filterIndex);

        updateEmptyText(filterIndex);

        // The selection is updated before getSortedChannels is read, so the adapter receives the
        // channels of the new filter.
        filterState.setSubbouquetIndex(filterIndex);
        filterBar.selectFilter(filterIndex);

        adapter.setChannels(filterState.getSortedChannels());
        adapter.notifyDataSetChanged();

        channelList.setSelection(0);

        filterState.setSubbouquetIndex(filterIndex);
        filterBar.selectFilter(filterIndex);

        TVGuideActivity.handleRemoteKey(filterIndex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getApplication();
        ServiceContainer serviceLocator = SkyPlusApplication.getAppComponent();
        // set orientation
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        setContentView(R.layout.now_next_layout);

        channelList = (ListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(android.R.id.empty);
        // The empty view shows when the adapter has no rows, with its text chosen by
        // updateEmptyText.
        channelList.setEmptyView(emptyView);

        // Obtained from the same Suggestion.getOnDemandService() call that ChannelListPresenter
        // stores the loaded channels through.
        filterState = Suggestion.getOnDemandService();

        filterBar = new FilterBar(NowNextLaterActivity.this, R.id.nnl_filter_bar);

        // Track the current viewing context of the user.
        serviceLocator.getDataModel().putBooleanPreference("userLastviewedNNL", true);
        pageHelper = new ActionBarManager(this);
        pageHelper.showMessage("Now & Next");
        AppHelper.getGuideTracker().trackNowAndNext();
        AppHelper.getSessionTracker().trackProgramme(NavSection.TV_GUIDE);

        // Registered in onResume and unregistered in onPause, so it listens only while the screen
        // is in front.
        refreshHelper = new RemoteKeypadController();

        // Update ListView:
        adapter = new NowNextAdapter(Suggestion.getTvServiceManager(),
                filterState.isSmartSwap(),
                filterState.getSortedChannels(),
                Suggestion.getStbManager(),
                NowNextLaterActivity.this);

        // The adapter reads the smart-swap flag and the channel list once here; later filter
        // changes reach it through setChannels.
        channelList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    // Click handler
    public void onGridButtonClick(View view) {
        // Grid button handler: FLAG_ACTIVITY_CLEAR_TOP reuses an existing TVGuideActivity in the
        // task and finishes the activities above it, this one included.
        AppHelper.getGuideTracker().trackTvGuide();
        Intent intent = new Intent(this, TVGuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return pageHelper.handleMenuItem(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        pageHelper.execOnPause();

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        refreshHelper.unregister();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        pageHelper.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        pageHelper.execOnResume();

        // Work out which favourite is currently highlighted and highlight it here.
        new StringBuilder("current filter is: ").append(filterState.getBouquetIndex());
        // The filter bar and the empty text are restored from the selection's bouquet index each
        // time the screen returns.
        filterBar.selectFilter(filterState.getBouquetIndex());

        updateEmptyText(filterState.getBouquetIndex());

        Suggestion.getConnectAndSyncManager().startPlannerSync(false);

        // Prepare listener
        refreshHelper.register();
    }

}
