/*
 * List of TV guide channel rows that draws a channel bar at the current horizontal scroll offset
 * and routes taps to the row under the finger. It intercepts every touch and feeds it both to the
 * list, for vertical scrolling, and to a gesture detector. A tap-up counts as a click only if the
 * finger moved 20 pixels or less horizontally since going down. On tablets it also hides the
 * guide's time header while the hourly picks strip reaches the header at the top of the list.
 * bindTvGuide must be called before the first draw, because onDraw reads the bound views.
 */
package com.welravel.android.skyplus.component.tvguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.ViewUtils;
import com.welravel.android.skyplus.view.HorizontalScrollView2D;

public class GridListingsView extends ListView implements GestureDetector.OnGestureListener
{

    private final Paint paint;

    /**
     * Side channel bar bitmap, chosen for tablet or phone; its width sets barWidth.
     */
    private Bitmap divider;

    private HorizontalScrollView2D horizontalScroll;

    private HourlyTopPicksView hourlyPicks;

    private int barWidth;

    /**
     * Raw X of the last down event, compared on tap-up to tell a tap from a horizontal drag.
     */
    private float downX;

    /**
     * Starts false, so the first draw that does not hide the header makes it visible, and it is
     * not set again on later draws.
     */
    private boolean timeHolderVisible;

    private GestureDetector gestureDetector;

    private TvGuideView tvGuideView;

    public GridListingsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        new StringBuilder("SKY: ").append(getClass().getSimpleName());

        paint = new Paint();
        divider = BitmapFactory.decodeResource(context.getResources(),
                DisplayConfig.isTablet ? R.drawable.tab_side_channel_bar_new : R.drawable.side_channel_bar_new);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        barWidth = divider.getWidth();
        gestureDetector = new GestureDetector(this);

        // Over-scroll is switched off through reflection. If the field or method is absent, the
        // exception is swallowed and the default over-scroll stays.
        try
        {
            Class viewClass = Class.forName("android.view.View");
            Object overScrollNever = viewClass.getField("OVER_SCROLL_NEVER").getInt(viewClass);
            viewClass.getMethod("setOverScrollMode", int.class).invoke(this, overScrollNever);
        }
        catch (ClassNotFoundException e)
        {

        }
        catch (NoSuchFieldException e)
        {

        }
        catch (Exception e)
        {

        }
    }

    public GridListingsView(Context context)
    {
        super(context);

        new StringBuilder("SKY: ").append(getClass().getSimpleName());

        paint = new Paint();
    }

    public final void bindTvGuide(TvGuideView parent)
    {
        tvGuideView = parent;
        horizontalScroll = parent.scrollView;
        hourlyPicks = parent.hourlyTopPicksView;
    }

    @Override
    public void addHeaderView(View view)
    {
        super.addHeaderView(view);
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        downX = event.getRawX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // TV guide show/hide time header on list scroll - tablet specific
        int HPBottom = hourlyPicks.getBottom();
        int headerBottom = tvGuideView.timeHolderView.getBottom();

        // Example: on a tablet at the first position, with the picks strip's bottom at 300 and the
        // header's bottom at 250, the header is hidden; once the list scrolls on, it is shown
        // again.
        if (HPBottom >= headerBottom && this.getFirstVisiblePosition() <= 0 && DisplayConfig.isTablet)
        {
            tvGuideView.timeHolderView.setVisibility(View.GONE);
            timeHolderVisible = false;
        }
        else if (!timeHolderVisible)
        {
            tvGuideView.timeHolderView.setVisibility(View.VISIBLE);
            timeHolderVisible = true;
        }

        // The bar is drawn only when the on-demand service lists at least one channel, and it is
        // stretched over the full list height.
        if (Suggestion.getOnDemandService().getChannels().size() > 0)
        {
            int offset = horizontalScroll.getScrollX();
            canvas.drawBitmap(divider, null, new Rect(offset, 0, offset + barWidth, this.getHeight()),
                    paint);
        }
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3)
    {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Claiming every touch keeps child rows from receiving events directly; they get taps
        // through onSingleTapUp instead.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event)
    {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event)
    {

        float rawX = event.getRawX();
        float delta = (Math.abs(rawX - downX));

        // Example: a down at 100 and an up at 115 give a delta of 15, which is a tap; an up at 125
        // gives 25 and is ignored as a drag.
        if (!(delta > 20.0F))
        {
            View view = ViewUtils.findChildAtY(this, (int) event.getRawY());

            if (view != null)
            {
                if (view instanceof ChannelRowView)
                {
                    ((ChannelRowView) view).handleTouch(event);
                }
                else if (view instanceof HourlyTopPicksView)
                {
                    ((HourlyTopPicksView) view).handleTouch(event);
                }

                // Row selection is cleared after any hit, even when the view hit was the picks
                // strip.
                ChannelRowView.clearSelection();
            }
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        super.onTouchEvent(event);
        // The list still scrolls on the event, but the detector's result decides whether it is
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(adapter);
    }

}
