/*
 * Strip of 24 top-pick slots, one per hour of the day, laid out above a time line of hour labels.
 * setTimeLine and bindServices must come before initViews, which fills both rows and reads the
 * shared state's current day. fetchTopPicks either asks the guide model for a fetch or binds the
 * model's current day slice into the slots. On tablets the view observes the model from window
 * attach until unregisterObserver is called. Taps are routed in from the grid list by raw X. Each
 * tap opens the chosen program's details, and the showcase loading bar blocks repeated taps.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.ViewUtils;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.shared.guide.GuideProgram;
import com.welravel.android.skyplus.shared.guide.ItemSlice;
import com.welravel.android.skyplus.shared.model.SharedState;

import util.log.Logger;

public class HourlyTopPicksView extends LinearLayout
{

    private static boolean initialized = false;
    /**
     * Inflated slots indexed by hour. bindItems tags each filled slot with its index, and the
     * click handler reads that tag back.
     */
    final View[] hourViews = new View[24];
    private final PicksUpdateObserver observer = new PicksUpdateObserver(this, (byte) 0);
    TvGuideModel topPicksModel;
    private SharedState sharedState;
    private LinearLayout carousel;
    private LinearLayout timeLine;

    private int labelHeight = 0;

    private final LayoutInflater inflater;

    final TVGuideActivity activity;


    public HourlyTopPicksView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        activity = (TVGuideActivity) context;
        inflater = LayoutInflater.from(context);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public static void release()
    {
    }

    // Logging of observer updates is disabled.
    static void log(String message)
    {
    }

    /**
     * Nothing binds until the model reports loading complete. The slice's trailing count says how
     * many slots, starting from hour 0, are filled, so it must not exceed 24.
     */
    final void bindItems(ItemSlice slice)
    {
        if (topPicksModel != null && topPicksModel.isLoadingComplete())
        {
            int count = slice.trailingCount();

            if (count == 0)
            {
                return;
            }

            if (carousel == null)
            {
                Logger.log("mHourlyTopPicksCarousel is null");
                return;
            }

            for (int index = 0; index < count; index++)
            {
                // A positive count with no items array is treated as a broken slice and throws.
                if (slice.items == null)
                {
                    throw new IllegalStateException();
                }

                GuideProgram item = slice.items[index];

                if (item == null)
                {
                    Logger.log("syncViewToModel():item is null, hence hide the slot !!");
                    // INVISIBLE keeps the slot's hour width, so later picks stay above their hours.
                    hourViews[index].setVisibility(View.INVISIBLE);
                }
                else
                {

                    ImageView icon = (ImageView) hourViews[index].findViewById(
                            R.id.hourly_top_picks_item_image);

                    hourViews[index].setVisibility(View.VISIBLE);
                    hourViews[index].setTag(index);
                    hourViews[index].findViewById(R.id.clickable_text).setTag(index);

                    String title = item.title;

                    // The title is ellipsized to the width of the slot's image, measured with the
                    // title view's own paint, so it fits beneath the picture.
                    title = TextUtils.ellipsize(title, ((TextView) hourViews[index].findViewById(
                            R.id.hourly_top_picks_item_title)).getPaint(), icon.getLayoutParams().width,
                            TextUtils.TruncateAt.END).toString();

                    ((TextView) hourViews[index].findViewById(
                            R.id.hourly_top_picks_item_title)).setText(title);
                    ((TextView) hourViews[index].findViewById(
                            R.id.hourly_top_picks_item_date)).setText(
                            DateFormatter.getInstance().formatForStyle(item.startTime, 1));


                    // Image loading is posted to the UI thread; a slot with no image URL hides its
                    // loading bar instead.
                    if (item.imageUrl != null && item.imageUrl.length() > 0)
                    {
                        String url = item.imageUrl;
                        activity.runOnUiThread(new PicksImageLoader(this, url, icon));
                    }
                    else
                    {
                        Logger.log("hideImageLoadingBars(): hiding image loading bars for :" + index);
                        hourViews[index].findViewById(R.id.hourly_top_picks_item_image_loading_bar)
                                .setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private String getHourLabel(int hour)
    {
        return TimeUtils.getHourLabel(sharedState.getCurrentDay(), hour);
    }


    /**
     * Needs bindServices first, as the model is otherwise null.
     */
    public final void setDayOffset(int offset)
    {
        topPicksModel.setDayOffset(offset);
    }

    /**
     * Raw screen X matches how the grid list forwards taps; a point over no slot is ignored.
     */
    public final void handleTouch(MotionEvent event)
    {
        View view = ViewUtils.findChildAtX(carousel, (int) event.getRawX());
        if (view != null)
            onHourlyTopPicksClick(view);
    }

    public final void setTimeLine(LinearLayout timeLine)
    {
        this.timeLine = timeLine;
    }

    public final void bindServices(ServiceContainer services)
    {
        topPicksModel = services.getTvGuide();
        sharedState = services.getDataModel();
    }

    /**
     * Only tablets register the observer on attach, so only they remove it here.
     */
    public final void unregisterObserver()
    {
        if (DisplayConfig.isTablet)
        {
            topPicksModel.removeObserver(observer);
        }
    }


    /**
     * When the model already holds data, the current day's slice is bound at once; otherwise only
     * a fetch is requested here.
     */
    public final void fetchTopPicks()
    {
        if (topPicksModel.isFetchRequired())
        {
            Logger.log("fetchTopPicksData() : requesteing fetch...");

            topPicksModel.fetchData();
        }
        else
        {
            Logger.log("fetchTopPicksData() : have data so not requesting");
            bindItems(topPicksModel.getPayloadForDay());
        }
    }

    public final void initViews()
    {
        carousel = (LinearLayout) findViewById(R.id.hourly_top_picks_carousel);

        carousel.setAddStatesFromChildren(false);
        carousel.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        carousel.removeAllViews();

        timeLine.removeAllViews();

        // Pixels per hour, rounded to the nearest whole pixel; for example, 120.6 becomes 121.
        int pixelsPerHour = (int) (SkyPlusApplication.pixelsPerHour + 0.5);
        int logoWidth = SkyPlusApplication.noLogoBitmap.getWidth();

        // The hour labels are indented by three quarters of the channel logo width.
        timeLine.setPadding(logoWidth * 3 / 4, 0, 0, 0);

        int horizontalPadding = 0;

        int index = 0;

        for (; index < 24; index++)
        {
            hourViews[index] = inflater.inflate(R.layout.hourly_top_picks_item, null);

            if (DisplayConfig.isTablet)
                carousel.addView(hourViews[index]);

            ViewGroup.LayoutParams params = ((ImageView) hourViews[index].findViewById(
                    R.id.hourly_top_picks_item_image)).getLayoutParams();

            // Each slot fills a whole hour: the space beside its image is split into padding.
            // Example: a 121 pixel hour with a 100 pixel image leaves 21, giving 10 on the left
            // and 11 on the right.
            int padding = pixelsPerHour - params.width;

            horizontalPadding = padding / 2;
            hourViews[index].setPadding(horizontalPadding, 0, padding - horizontalPadding, 0);

            TextView hourLabel = (TextView) inflater.inflate(R.layout.time_line_item, null);
            hourLabel.setText(getHourLabel(index));
            hourLabel.setMinimumWidth((int) SkyPlusApplication.pixelsPerHour);

            timeLine.addView(hourLabel);

            ((TextView) hourViews[index].findViewById(R.id.hourly_top_picks_item_time)).setText(
                    getHourLabel(index));

            // A freshly inflated view may not be measured yet, so this can read 0; later passes
            // then try again.
            if (labelHeight == 0)
            {
                labelHeight = hourViews[index].findViewById(R.id.hourly_top_picks_item_time).getHeight();
            }
        }

        // The carousel starts one pixel past the logo column, less the last slot's left padding.
        // This puts the first image right after the logos.
        carousel.setPadding(logoWidth + 1 - horizontalPadding, 0, horizontalPadding, 0);
        timeLine.setMinimumWidth(getWidth());

    }

    /**
     * On select, the first slot starting right of the scrolled-off area takes focus and selection.
     * On deselect, all slots are cleared, the grandparent is relaid out, and only then is the
     * superclass told.
     */
    @Override
    public void dispatchSetSelected(boolean selected)
    {
        if (selected)
        {
            int scrollPosition = ((View) getParent().getParent().getParent()).getScrollX();
            int index = 0;
            for (int count = carousel.getChildCount(); index < count; index++)
            {
                int left = carousel.getChildAt(index).getLeft();
                // Example: with a scroll X of 250 and slots starting at 0, 121, 242 and 363, the
                // slot at 363 is chosen; a slot at exactly 250 would not qualify, since the test
                // is strict.
                if (left > scrollPosition)
                {
                    carousel.getChildAt(index).requestFocus();
                    carousel.getChildAt(index).setSelected(true);
                    break;
                }
            }
        }
        else
        {
            for (int i = 0, count = carousel.getChildCount(); i < count; i++)
            {
                carousel.getChildAt(i).setSelected(false);
            }

            getParent().getParent().requestLayout();
            super.dispatchSetSelected(false);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        Logger.log("Attached to window <<");

        // Observing starts only on tablets, matching unregisterObserver.
        if (DisplayConfig.isTablet)
        {
            topPicksModel.addObserver(observer);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Logger.log("Detached from window >>>");
    }

    /**
     * The slot's tag holds its hour index; untagged views, such as slots never bound to a program,
     * do nothing.
     */
    public void onHourlyTopPicksClick(final View view)
    {
        if (view.getTag() == null)
            return;

        View showCaseLoadingView = activity.findViewById(R.id.showcase_loading_bar);

        // While the loading bar is visible, taps are ignored; it is shown before the details open,
        // so a quick second tap does nothing.
        if (showCaseLoadingView.getVisibility() == View.VISIBLE)
        {
            return;
        }

        showCaseLoadingView.setVisibility(View.VISIBLE);

        // The model is told which slot was touched before the item is read. The ids are parsed as
        // integers, so a non-numeric id throws NumberFormatException.
        topPicksModel.touchPayload((Integer) (view).getTag());
        GuideProgram item = topPicksModel.getItemAt((Integer) view.getTag());
        if (item != null)
        {
            AppHelper.openLinearProgramDetails(activity, Integer.parseInt(item.channelId), Integer.parseInt(item.programmeId));
        }
    }
}
