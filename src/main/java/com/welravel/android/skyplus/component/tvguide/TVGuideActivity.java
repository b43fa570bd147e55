/*
 * Hosts the TV guide screen: a grid of channel rows across 24 hours, together with a day bar, a
 * filter bar and an action bar. onCreate builds the TvGuideView from its own layout and binds it
 * to the service container before the screen layout is set. onResume restores the day, filter and
 * scroll state and puts that view into the main body; onPause unhooks it again. Day clicks, filter
 * clicks and back presses change state that the next onResume reads. The scroll position in hours
 * is kept here for TvGuideView to write and read.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.actionbar.ActionBarManager;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.tvguide.nownext.NowNextLaterActivity;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.NavSection;

import java.util.List;

public class TVGuideActivity extends SherlockFragmentActivity {
    /**
     * Horizontal grid position in hours. TvGuideView writes it on every draw and reads it to
     * restore the scroll after layout; 0 lets the first layout jump to the current hour.
     */
    private double scrollPosition = 0;
    /**
     * Day chosen in the day bar, 0–6; onResume reapplies it to both the bar and the guide model.
     */
    private int selectedDay = 0;
    /**
     * Receives the first visible row position from ChannelAdapter whenever the grid's scroll state
     * changes.
     */
    private int dayIndex = 0;
    private FilterBar filterBar;
    protected TvGuideView tvGuideView;
    protected DayBar dayBar;
    protected LayoutInflater layoutInflater;
    protected ServiceContainer appModel;
    private SharedState sharedModel;
    protected ActionBarManager actionBarHandler;

    protected void setActionBarTitle() {
        actionBarHandler.showMessage("TV Guide");
    }

    private void applyFadeTransition() {
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    protected void initTvGuideView() {
        // The layout is inflated without a parent; only the TvGuideView found inside it is kept,
        // and onResume places it on screen.
        View gridLayout = layoutInflater.inflate(DisplayConfig.isTablet ? R.layout.tv_guide_layout_tablet : R.layout.tv_guide_layout, null);

        tvGuideView = (TvGuideView) gridLayout.findViewById(R.id.hybrid_scroll_view);
    }

    protected void selectTvGuideSection() {
        AppHelper.getSessionTracker().trackProgramme(NavSection.TV_GUIDE);
    }

    protected void initFilterBar() {
        filterBar = new FilterBar(this, R.id.top_filter_bar);
    }

    protected void initDayBar() {
        // Button texts come from the day-label helper called with the tablet flag. Content
        // descriptions come from the same helper called with true, whatever the device.
        dayBar = new DayBar(this, TimeUtils.getNextWeekDayLabels(DisplayConfig.isTablet), TimeUtils.getNextWeekDayLabels(true), R.id.day_bar);
    }

    protected void inflateLayout() {
        setContentView(R.layout.grid_layout);
    }

    protected void bindData() {
        // Passes false for portrait, so either the tablet or the phone top-picks header is chosen.
        tvGuideView.bindTvGuideData(appModel, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApplication();
        this.appModel = SkyPlusApplication.getAppComponent();
        this.sharedModel = this.appModel.getDataModel();

        // Cleared on every creation, so a flag left by an earlier back press does not make
        // onResume finish at once.
        this.sharedModel.setExitOnBackup(false);

        this.layoutInflater = LayoutInflater.from(this);

        // Row resources are loaded before the adapter builds any ChannelRowView.
        ChannelRowView.loadResources(this);

        // The guide view is built and bound only once per instance. With no saved state the scroll
        // starts at 0, which onLayout treats as a request to jump to the current hour.
        if(this.tvGuideView == null){
            this.initTvGuideView();
            this.bindData();

            if(savedInstanceState == null){
                this.scrollPosition = 0;
            }
        }

        if(DisplayConfig.isTablet){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        applyFadeTransition();
        // The day and filter bars look up their views by id, so the screen layout must be set
        // before they are created.
        inflateLayout();
        initFilterBar();
        initDayBar();
        dayBar.selectDay(0);
        actionBarHandler = new ActionBarManager(this);
        setActionBarTitle();
        selectTvGuideSection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.action_bar_starting_menu, menu);
        return true;
    }

    public void onNNLButtonClick(View v) {
        AppHelper.getGuideTracker().trackNowAndNext();
        Intent nowNextLater = new Intent(this, NowNextLaterActivity.class);
        // If a Now/Next/Later activity is already in the task, the activities above it are closed
        // and it is brought to the front.
        nowNextLater.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(nowNextLater);
    }

    protected List<Channel> getChannels() {
        return Suggestion.getOnDemandService().getSortedChannels();
    }

    public final double getScrollPosition() {
        return scrollPosition;
    }

    public final void setScrollPosition(final double value) {
        scrollPosition = value;
    }

    public final int getSelectedDay() {
        return selectedDay;
    }

    public final int getDayIndex() {
        return dayIndex;
    }

    public final void setDayIndex(final int value) {
        dayIndex = value;
    }

    protected void selectFilter(final int channelGroupId) {
        filterBar.selectFilter(channelGroupId);
    }

    // Reports the selected channel group filter to the tracker.
    public static void handleRemoteKey(int sdkKeyCode) {
        // Codes without a case, such as 20 or anything above 99, fall through and track nothing.
        switch (sdkKeyCode) {
        case 12:
            AppHelper.getTimingTracker().trackEntertainment();
            return;
        case 13:
            AppHelper.getTimingTracker().trackLifestyle();
            return;
        case 14:
            AppHelper.getTimingTracker().trackMovies();
            return;
        case 15:
            AppHelper.getTimingTracker().trackSports();
            return;
        case 16:
            AppHelper.getTimingTracker().trackNews();
            return;
        case 17:
            AppHelper.getTimingTracker().trackDocumentaries();
            return;
        case 18:
            AppHelper.getTimingTracker().trackKids();
            return;
        case 19:
            AppHelper.getTimingTracker().trackMusic();
            return;
        case 21:
            AppHelper.getTimingTracker().trackShopping();
            return;
        case 22:
            AppHelper.getTimingTracker().trackReligion();
            return;
        case 23:
            AppHelper.getTimingTracker().trackInternational();
            return;
        case 24:
            AppHelper.getTimingTracker().trackGaming();
            return;
        case 25:
            AppHelper.getTimingTracker().trackSpecialist();
            return;
        case 97:
            AppHelper.getTimingTracker().trackAllChannels();
            return;
        case 98:
            AppHelper.getTimingTracker().trackFavourites();
            return;
        case 99:
            AppHelper.getTimingTracker().trackHdAnd3d();
            return;

        default:
            break;
        }

    }

    @Override
    public boolean onKeyDown(int sdkKeyCode, KeyEvent event) {
        // Back (key code 4) while sharedModel reports the PVR not ready sets the exit flag;
        // onResume checks that flag and finishes the screen.
        if (sdkKeyCode == 4 /* KEYCODE_BACK*/ && !sharedModel.isPvrReady()) {
            sharedModel.setExitOnBackup(true);
        }

        return super.onKeyDown(sdkKeyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        Suggestion.getConnectAndSyncManager().startPlannerSync(false);

        // finish() does not return early, so the rest of onResume still runs for a finishing
        // activity.
        if (sharedModel.isExitOnBackup()){
            finish();
        }

        actionBarHandler.execOnResume();
        // The filter bar and the day bar are brought in line with the service's bouquet index and
        // the stored day before the grid is shown.
        selectFilter(Suggestion.getOnDemandService().getBouquetIndex());

        dayBar.highlightDay(selectedDay);
        // The guide model's day offset is set to the same day, so its data matches the highlighted
        // button.
        appModel.getTvGuide().setDayOffset(selectedDay);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_body);
        // The main body is emptied before the guide view is added, so returning to the screen does
        // not add it twice.
        mainLayout.removeAllViews();
        // Marked before layout, so the next onLayout may snap to the current hour when no scroll
        // position is stored.
        tvGuideView.markReadyToLayout();

        if(mainLayout != null){
            mainLayout.addView(tvGuideView);
        }

        tvGuideView.setupViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        actionBarHandler.execOnPause();
        tvGuideView.clearScrollFlag();
        applyFadeTransition();
    }

    /**
     * Takes the day from the clicked button's tag, highlights it and stores it. For day 0 it first
     * jumps the grid to the current hour, then reloads the rows and top picks for the chosen day.
     */
    public void dayClicked(View view) {
        if(dayBar != null){
            dayBar.onDayViewSelected(view);
        }

        int dayIndex = DayBar.getDayTag(view);

        if(dayBar != null){
            dayBar.selectDay(dayIndex);
        }

        selectedDay = dayIndex;

        if (selectedDay == 0){
            tvGuideView.scrollToCurrentHour(false);
        }

        tvGuideView.refreshForDay(selectedDay);
    }

    public void filterClicked(View view) {
        // The view tag must be a numeric String; it is used both as the tracking code and as the
        // sub-bouquet index.
        int ctvChannelGroupId = Integer.parseInt((String) view.getTag());
        TVGuideActivity.handleRemoteKey(ctvChannelGroupId);
        Suggestion.getOnDemandService().setSubbouquetIndex(ctvChannelGroupId);
        tvGuideView.refreshGrid();
        selectFilter(ctvChannelGroupId);

        // On API 16 and above, a synthetic down touch and a move touch at (100, 100) are fed
        // straight to the grid after the refresh; both events are recycled afterwards.
        if(SkyPlusUtils.getSdkVersion() >= 16/*Build.VERSION_CODES.JELLY_BEAN*/){
            GridListingsView listView = tvGuideView.getGrid();
            MotionEvent down1 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 100.0f, 100.0f, 0);
            MotionEvent up1 = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(),
            MotionEvent.ACTION_MOVE, 100.0f, 100.0f, 0);
            listView.onTouchEvent(down1);
            listView.onTouchEvent(up1);
            down1.recycle();
            up1.recycle();
        }
    }

    public void onHourlyTopPicksClick(View v){
       tvGuideView.hourlyTopPicksView.onHourlyTopPicksClick(v);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return actionBarHandler.handleMenuItem(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Menu items are bound before the base call, and returning true keeps the menu shown.
        actionBarHandler.bindMenuItems(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }
}
