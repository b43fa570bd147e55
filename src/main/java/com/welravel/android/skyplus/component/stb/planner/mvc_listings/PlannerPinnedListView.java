package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

/**
 * Expandable list view with a pinned header drawn over the first visible group.
 */
public class PlannerPinnedListView extends ExpandableListView
{
	/**
	 * The header view is never added as a child; this view measures, lays out and draws it itself.
	 */
	private ListingItemBinder headerAdapter;
	private View headerView;
	private boolean headerVisible;
	private final Context context;
	private int headerWidth;
	private int headerHeight;

	public PlannerPinnedListView(Context context)
	{
		super(context);
		this.context = context;
	}

	public PlannerPinnedListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public PlannerPinnedListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void updateSyncLabel()
	{
		TextView syncLabel = (TextView) headerView.findViewById(R.id.planner_list_item_sync_label);
		if (Suggestion.getAppComponent().getStbHelper().isConnected())
		{
			// The sync time is saved under the connected box's name.
			String syncId = Suggestion.getAppComponent().getStbCommands().getStbName();
			syncLabel.setText(context.getString(R.string.planner_last_sync, Suggestion.getConnectAndSyncManager().getLastSyncText(syncId)));
			syncLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			syncLabel.setVisibility(View.GONE);
		}
	}

	/** Use the adapter to determine the state of the header view and configure it to match the item heading the current group. */
	@SuppressWarnings("incomplete-switch")
	public final void updateHeader(int firstVisibleGroupPos)
	{
		if (headerView != null)
		{
			int type = headerAdapter.getViewType(firstVisibleGroupPos);

			switch (type)
			{
			// The sync label is still refreshed while the header is hidden.
			case 0:
				// no header
				headerVisible = false;
				updateSyncLabel();
				break;
			case 1:
				// header at the top
				updateSyncLabel();
				// we know the expected positions of the header as it or the layout size doesn't change - therefore only do this if the view actually needs it
				headerAdapter.bindView(headerView, firstVisibleGroupPos);
				if (headerView.getTop() != 0)
				{
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;

			case 2:
				// header pushed up by the next group
				View firstView = getChildAt(0);

				// With no child yet, the header keeps its previous state.
				if (firstView != null)
				{
					updateSyncLabel();
					int bottom = firstView.getBottom();
					int height = headerView.getHeight();
					int y;
					// Example: a first view bottom at 30 px with a 50 px header gives y = -20, so
					// the header slides up as the next group arrives.
					if (bottom < height)
					{
						y = (bottom - height);
					}
					else
					{
						y = 0;
					}

					headerAdapter.bindView(headerView, firstVisibleGroupPos);
					// Relaid out only when its position changed, so scrolling does not lay out the
					// header on every call.
					if (headerView.getTop() != y)
					{
						headerView.layout(0, y, headerWidth, headerHeight + y);
					}
					headerVisible = true;
				}
				break;
			default:
				break;
			}
		}
	}

	public final void setHeaderView(View view)
	{
		this.headerView = view;
		if (headerView != null)
		{
			// View.draw paints fading edges after dispatchDraw, so a top fade would cover the
			// pinned header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if (headerVisible)
		{
			// Drawn after the children so it sits on top of the first row.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (headerView != null)
		{
			// Reset to the top before updateHeader moves it for the current scroll position.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null)
		{
			// Measured with the list's own specs; this size is reused for every header layout.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter)
	{
		super.setAdapter(adapter);
		// The adapter must implement ListingItemBinder or this cast throws ClassCastException.
		headerAdapter = (ListingItemBinder) adapter;
	}
}
