/*
 * Holds the scrollable 24-hour guide grid: a GridListingsView of channel rows with a top-picks
 * header, inside a HorizontalScrollView2D. bindTvGuideData must run first to create the header,
 * find the grid and scroll views, and attach the ChannelAdapter as scroll listener. setupViews
 * then sets the adapter and posts a scroll task. onLayout and dispatchDraw keep the activity's
 * scroll position, measured in hours, in step with the pixel scroll offset. Each draw also paints
 * a shadow under the time bar on tablets and, for day 0, a vertical line at the current time.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.view.HorizontalScrollView2D;
import com.lormerio.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

import util.log.Logger;

public class TvGuideView extends RelativeLayout {

    boolean scrolledFlag = false;
    private final Paint paint;
    final TVGuideActivity activity;

    private ChannelAdapter listingsAdapter;
    public HourlyTopPicksView hourlyTopPicksView;
    public HorizontalScrollView2D scrollView;
    private final Context context;
    private final LayoutInflater inflater;
    GridListingsView gridListings;
    /**
     * Static value fixed from the device type when the class loads: 3 on tablets and 5 otherwise.
     */
    private static int columnCount = DisplayConfig.isTablet ? 3 : 5;
    public View timeHolderView;
    private Bitmap shadowBitmap;
    private ServiceContainer guideModel;
    private SharedState sharedModel;
    private boolean readyToLayout;
    private Date lastDate;

    public TvGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (TVGuideActivity)context;
        this.paint = new Paint();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.debug("Attached to window <<");
        // Needs bindTvGuideData to have run first, since hourlyTopPicksView is created there and
        // is null before that.
        hourlyTopPicksView.bindServices(guideModel);
        hourlyTopPicksView.initViews();
        hourlyTopPicksView.fetchTopPicks();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug("Detached from window >>>");
    }

    @Override
    public boolean onKeyDown(int sdkKeyCode, KeyEvent event) {
        StringBuilder logString = new StringBuilder();
        logString.append("keyCode: ");
        logString.append(sdkKeyCode);
        return super.onKeyDown(sdkKeyCode, event);
    }

    private void scrollToPosition(final double position, final boolean animate) {
        // Positions of 0 or less are ignored, so asking for hour 0 leaves the current offset
        // unchanged.
        if(position > 0){
            // Hours convert to pixels through pixelsPerHour; for example, 7.5 hours at 200 px per
            // hour gives 1500.
            int scrollValue = (int) (SkyPlusApplication.pixelsPerHour * position);

            if(animate){
                scrollView.smoothScrollTo(scrollValue, 0);
            }else {
                scrollView.scrollTo(scrollValue, 0);
            }
        }
    }


    /**
     * Width of 24 hours plus the no-logo bitmap width; for example, 200 px per hour and an 80 px
     * bitmap give 4880.
     */
    private static int computeMinimumWidth() {
        double data = SkyPlusApplication.pixelsPerHour;
        int residual = SkyPlusApplication.noLogoBitmap.getWidth();
        double amount = 24;
        return (int)(amount * data) + residual;
    }

    private void updateEmptyView(){
        TextView emptyView = ((TextView)findViewById(R.id.empty_grid_list));
        // Only channel group 98 shows a message when it has no channels
        if(Suggestion.getOnDemandService().getBouquetIndex() == 98 && Suggestion.getOnDemandService().getSortedChannels().size() == 0){
            emptyView.setVisibility(VISIBLE);
        }else{
           emptyView.setVisibility(GONE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout after markReadyToLayout with no stored position jumps to the current
        // hour once. Every other layout smooth-scrolls back to the stored position.
        if(readyToLayout && activity.getScrollPosition() == 0){
            scrollToCurrentHour(false);
            readyToLayout = false;
        }else{
            scrollToPosition(activity.getScrollPosition(), true);
        }
    }

    /**
     * Brings the grid back to the stored hour once the rows are rebuilt.
     */
    final void jumpToNonFollowingProgram(boolean animate){
        scrollToPosition(activity.getScrollPosition(), animate);
    }

    public final void markReadyToLayout(){
        readyToLayout = true;
    }

    /**
     * Passes the day offset to the top picks, which refetch, and to the adapter, whose rows reload
     * through getView.
     */
    public final void refreshForDay(int position){
        if(hourlyTopPicksView != null){
            hourlyTopPicksView.setDayOffset(position);
            hourlyTopPicksView.fetchTopPicks();
        }

        if(listingsAdapter != null){
            listingsAdapter.setSelectedDay(position);
            listingsAdapter.notifyDataSetChanged();
        }
    }

    public final void bindTvGuideData(ServiceContainer activityModel, boolean isPortrait) {
        this.guideModel = activityModel;
        sharedModel = activityModel.getDataModel();

        // Any earlier header is removed before a new one is inflated, so rebinding leaves a single
        // header.
        if (hourlyTopPicksView != null && gridListings != null) {
            gridListings.removeHeaderView(hourlyTopPicksView);
        }

        if (isPortrait) {
            hourlyTopPicksView = (HourlyTopPicksView) inflater.inflate(R.layout.hourly_top_picks_view_sport, null);
        } else if (DisplayConfig.isTablet) {
            hourlyTopPicksView = (HourlyTopPicksView) inflater.inflate(R.layout.hourly_top_picks_view, null);
        } else {
            hourlyTopPicksView = (HourlyTopPicksView) inflater.inflate(R.layout.hourly_top_picks_view_phone, null);
        }

        hourlyTopPicksView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hourlyTopPicksView.setMinimumWidth(computeMinimumWidth());

        hourlyTopPicksView.setTimeLine((LinearLayout) findViewById(R.id.hourly_top_picks_time_holder));

        gridListings = (GridListingsView) findViewById(R.id.grid_list);
        scrollView = (HorizontalScrollView2D) findViewById(R.id.grid_horizontal_scroll_view);

        gridListings.bindTvGuide(this);

        // The header is added only when the grid has none yet.
        if(gridListings.getHeaderViewsCount() == 0){
            gridListings.addHeaderView(hourlyTopPicksView);
        }

        // The adapter is created once and kept across rebinds; below it also becomes the grid's
        // scroll listener, which feeds the activity's dayIndex.
        if(listingsAdapter == null){
            listingsAdapter = new ChannelAdapter(activity);
        }

        updateEmptyView();

        gridListings.setOnScrollListener(listingsAdapter);
    }

    public final void scrollToCurrentHour(boolean animate) {
        // Whole hour 0–23 of the local clock. It is stored as the scroll position and applied
        // without animation, so at hour 0 nothing scrolls.
        double currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        if(currentHour < 0){
            currentHour = 0;
        }

        activity.setScrollPosition(currentHour);
        scrollToPosition(currentHour, false);
    }

    public final void setupViews() {
        gridListings.setDividerHeight(0);

        // If the day has changed since the previous setup, the guide model's data is cleared so
        // that it is fetched again.
        if(lastDate != null && lastDate.compareTo(SharedState.todayMidnight()) != 0){
            guideModel.getTvGuide().clearData();
        }

        timeHolderView = findViewById(R.id.hourly_top_picks_time_holder);
        // The time bar is made 6 px wider than the grid's minimum width.
        timeHolderView.setMinimumWidth(computeMinimumWidth() + 6);
        HourlyTopPicksView.release();
        View unavailableMessage = activity.findViewById(R.id.showcase_unavailable_msg);

        if(unavailableMessage != null){
            unavailableMessage.setVisibility(GONE);
        }

        View loadingBar = activity.findViewById(R.id.showcase_loading_bar);

        if (loadingBar != null) {
            loadingBar.setVisibility(GONE);
        }

        updateEmptyView();
        // Remembered so the next setupViews can detect a new day.
        lastDate = SharedState.todayMidnight();
        scrollView.setVisibility(VISIBLE);
        gridListings.setAdapter(listingsAdapter);
        // GuideScrollTask runs 20 ms later on this thread's looper, after the adapter has been
        // set.
        new Handler().postDelayed(new GuideScrollTask(this), 20);
        sharedModel.putBooleanPreference("userLastviewedNNL", false);
    }

    final GridListingsView getGrid() {
        return gridListings;
    }

    public final void clearScrollFlag(){
        // Called from the activity's onPause; it also unregisters the top-picks view's observer.
        hourlyTopPicksView.unregisterObserver();
        scrolledFlag = false;
    }


    public final void refreshGrid(){
        updateEmptyView();

        if(listingsAdapter != null){
            listingsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long hourPosition = Math.round(scrollView.getScrollX() / SkyPlusApplication.pixelsPerHour);
        // The stored position is the scroll offset in fractional hours; for example, 1500 px at
        // 200 px per hour stores 7.5.
        activity.setScrollPosition(scrollView.getScrollX() / SkyPlusApplication.pixelsPerHour);
        final double currentHour = hourPosition * SkyPlusApplication.pixelsPerHour - (double) scrollView.getScrollX();
        int bottom;

        // Top edge for the shadow and the time line: the header's bottom when the time bar is
        // hidden, otherwise the time bar's height.
        if(timeHolderView.getVisibility() == GONE){
            bottom = hourlyTopPicksView.getBottom();
        }else{
            bottom = timeHolderView.getHeight();
        }


        if (DisplayConfig.isTablet) {
            if (shadowBitmap == null) {
                shadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shadow_timebar);
            }

            // Stretches a 10 by 7 px strip of the shadow bitmap across the scrolled-off width, 7
            // px tall, just under the time bar.
            Rect shadowDestinationRect = new Rect(0, bottom, scrollView.getScrollX(), bottom + 7);
            Rect shadowSourceRect = new Rect(0, 1, 10, 8);
            canvas.drawBitmap(shadowBitmap, shadowSourceRect, shadowDestinationRect, null);
        }

        if (activity.getSelectedDay() == 0) {
            // The x position of now is the pixels for seconds since midnight, plus the channel bar
            // width, minus the scroll. For example, 13:30 at 200 px per hour gives 2700 +
            // channelBarWidth - scrollX.
            float currentTimeOffset = (float) (SkyPlusApplication.pixelsPerHour * CalendarUtils.getSecondsSinceMidnight() / 3600.0d) + ChannelRowView.channelBarWidth - scrollView.getScrollX();

            // The line is skipped when it would fall left of the channel bar.
            if (!(currentTimeOffset < ChannelRowView.channelBarWidth)) {
                paint.setColor(-574893057);
                canvas.drawLine(currentTimeOffset, (float) bottom, currentTimeOffset, (float) getHeight(), paint);
            }
        }

        // The shadow and line are drawn before the children, so the rows paint on top of them.
        super.dispatchDraw(canvas);
    }
}
