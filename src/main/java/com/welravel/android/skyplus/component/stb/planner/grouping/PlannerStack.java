/*
 * Groups planner rows from a PlannerModel cursor into stacked entries and keeps them in a list
 * that the getters index by group position. On each planner event it reads every row. Rows that
 * pass a recording-type test are stacked under a key made from the image URL and the title, or
 * under a manual-recording key. All other rows get their own entry, keyed by booking reference.
 * The entries are then sorted by the parent's start time when the source reports a size filter or
 * a current item. Most other public methods pass straight through to the source model.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import android.database.Cursor;
import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventListener;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerFilter;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.planner.events.StackRole;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.lormerio.CalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;

public class PlannerStack implements PlannerEventListener, Comparator
{
	/**
	 * Captured once per event, so every active recording in one sort is pulled toward the same
	 * instant.
	 */
	private long currentTimeMillis;
	private boolean ascending;
	private final String logTag;
	private final PlannerModel source;
	private final PlannerStatus recordingRules;
	/**
	 * Insertion order becomes the unsorted group order; the map is only filled during
	 * onPlannerEvent.
	 */
	private LinkedHashMap<String, StackedEntry> itemsByKey;
	protected ArrayList<StackedEntry> items;
	/**
	 * Set by sortStack before each sort; compare then uses startTime instead of the adjusted
	 * parsed date.
	 */
	private boolean useRawStartTimes;
	
	public PlannerStack(PlannerModel source, PlannerStatus recordingRules)
	{
		super();
		this.logTag = "SKY: " + this.getClass().getSimpleName();
		this.items = new ArrayList<StackedEntry>();
		this.itemsByKey = new LinkedHashMap<String, StackedEntry>();
		this.source = source;
		this.recordingRules = recordingRules;
	}

	private long getStartMillis(PlannerProperties item)
	{
		// Use 0 when there is no start time or it can't be parsed.
		long millis = 0;

		Date date = item.channelId == null ? null : DateFormatter.getInstance().parseDate(item.channelId);
		if (date != null)
		{
			millis = date.getTime();
		}
		if (recordingRules.isActiveRecording(item))
		{
			// Active recordings: shrink the distance from the current time by a factor of 60000
			millis = currentTimeMillis + (millis - currentTimeMillis) / 60000;
		}
		return millis;
	}

	public int getChildCount(int groupPosition)
	{
		return items.get(groupPosition).childCount();
	}

	public PlannerProperties getChild(int groupPosition, int childPosition)
	{
		return items.get(groupPosition).getChild(childPosition);
	}

	@Override
	public final void onPlannerEvent()
	{
		final Cursor cursor = source.getCursor();

		String key;
		PlannerProperties item;
		StackedEntry stackEntry;
		// Both the order children are added in and the compare direction follow the source's sort
		// direction.
		ascending = source.isSortAscending();

		currentTimeMillis = CalendarUtils.currentTimeMillis();
		this.itemsByKey.clear();
		for (int i = 0, n = cursor.getCount(); i < n; ++i)
		{
			item = PlannerModel.cursorToItem(cursor, i);

			// Type 1 never stacks; type 2 with processState up to 1 stacks only when failed; type
			// 4 stacks only when recordingStatus is 5; all other rows stack when url equals
			// "user".
			if (item.recordingType == 1 ? false //
					: item.recordingType == 2 && item.processState <= 1 ? item.failed //
							: item.recordingType == 4 ? item.recordingStatus == 5 //
									: item.url.equals("user"))
			{
				// stackable entry: image URL and title form its group key
				key = item.imageUrl + "@" + item.title;
				if (PlannerStatus.isFlagged(item))
				{
					// Flagged rows share one group per image URL whatever their title.
					key = item.imageUrl + "@ManualRecording";
				}
				stackEntry = this.itemsByKey.get(key);
				if (stackEntry != null)
				{
					// Removing before the put below moves the group to the end of insertion order,
					// so it follows its latest row; the incoming row gets the PARENT role before
					// addChild.
					this.itemsByKey.remove(key);
					item.role = StackRole.PARENT;
				}
			}
			else
			{
				// the booking id is its group key
				key = item.bookingRef;
				// Null forces a new entry; a repeated bookingRef replaces the earlier entry but
				// keeps its map position.
				stackEntry = null;
			}
			if (stackEntry == null)
			{
				stackEntry = new StackedEntry(item);
			}
			else
			{
				stackEntry.addChild(item, ascending);
			}
			this.itemsByKey.put(key, stackEntry);
		}
		// The cursor from getCursor is consumed and closed by this event.
		cursor.close();

		if (this.itemsByKey.size() == 0)
		{
			this.items.clear();
		}
		else
		{
			// A fresh list replaces the old one, and the map is emptied until the next event.
			this.items = new ArrayList<StackedEntry>(this.itemsByKey.values());
			this.itemsByKey.clear();
		}
		this.sortStack();
	}

	public final void setFilter(PlannerFilter filter)
	{
		source.setFilterOption(filter);
	}

	public final void setFilterKey(String val)
	{
		source.setSelectedBookId(val);
	}

	public int getSize()
	{
		return items.size();
	}

	public PlannerProperties getItem(int groupPosition)
	{
		return items.get(groupPosition).getParent();
	}

	public final void setSortOrder(String val)
	{
		source.setSearchTerm(val);
	}

	public final String getGroupName(int index)
	{
		return source.getFilterLabel(index);
	}

	protected void sortStack()
	{
		// Without either condition the list keeps the cursor-derived order.
		if (source.isSizeFilter() || source.isCurrentItemSet())
		{
			Log.d(logTag, "sortTheStack");
			this.useRawStartTimes = source.isSizeFilter();
			Collections.sort(items, this);
		}
	}

	@Override
	public int compare(Object entry1, Object entry2)
	{
		// Starting at -1 means start1 > start2 in descending mode needs no extra branch.
		int result = -1;

		StackedEntry stackEntry1 = (StackedEntry) entry1;
		StackedEntry stackEntry2 = (StackedEntry) entry2;
		PlannerProperties item1 = stackEntry1.getParent();
		PlannerProperties item2 = stackEntry2.getParent();
		long start1 = this.useRawStartTimes ? item1.startTime : getStartMillis(item1);
		long start2 = this.useRawStartTimes ? item2.startTime : getStartMillis(item2);

		// Comparison is in whole seconds, so starts within the same second tie.
		start1 /= 1000;
		start2 /= 1000;
		if (!this.useRawStartTimes && stackEntry1.isDownloading())
		{
			Log.i(logTag, "Currently downlaoding A " + item1.title);
			// Downloading entries sort as if starting now, read from System rather than
			// CalendarUtils.
			start1 = System.currentTimeMillis() / 1000;
		}
		if (!this.useRawStartTimes && stackEntry2.isDownloading())
		{
			Log.i(logTag, "Currently downlaoding B " + item2.title);
			start2 = System.currentTimeMillis() / 1000;
		}

		if (start1 > start2)
		{
			if (ascending)
			{
				result = 1;
			}
		}
		else
		{
			// Example: 100 vs 200 gives -1 when ascending and 1 when descending; equal starts give
			// 0.
			result = start1 < start2 ? (ascending ? -1 : 1) : 0;
		}

		return result;
	}

	public final int getTotalCount()
	{
		return source.getItemCount();
	}

	public final void setSelection(int index)
	{
		source.setFilterType(index);
	}

	public final void clearAll()
	{
		source.shutDown();
		items.clear();
	}

	public final void refresh()
	{
		source.startUp();
	}

	public final int getState()
	{
		return source.getFilterType();
	}

	public final void pause()
	{
		source.resetFilter();
	}

	public final boolean isSorted()
	{
		return source.isSizeFilter();
	}
}
