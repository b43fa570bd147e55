package com.welravel.android.skyplus.component.stb.clash;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.ArrayList;

/**
 * GROUP AND ITEMS EXPLAINED :
 * 
 * A clashGroup is a collection of clashItems. The clash group is shown in the resolution screen, and the clash items are shown as the rows.
 * 
 *  ClashItem types: 
 *  
 * There can be 3 types of clashItems : CHANNEL, PLANNER and PROGRAM.
 * . PROGRAM items are made for recordings titled BOOKING_ITEM.
 * . CHANNEL items are made for recordings titled CHANNEL_ITEM.
 * . PLANNER items are made for all other recordings.
 *  
 *  GROUP STATUS:
 *  
 *   The group can only be set as :
 *  
 *   - Waiting
 *   - Busy
 *   - Resolve
 *   - Resolved
 */

public final class ClashGroup
{

    /**
     * Simple class name, used as the log tag and in the setStatus exception text.
     */
    private final String  tag             = getClass().getSimpleName();
    /**
     * Stays null until setType is called, so getType can return null.
     */
    private ClashType     type            = null;

    private final ArrayList<ClashItem> items           = new ArrayList<ClashItem>();

    /**
     * A new group starts as waiting, and the row adapter then hides the status control on every
     * row.
     */
    private ClashStatus   status          = ClashStatus.CLASH_WAITING;

    private boolean       needsRefresh    = false;

    private String        message         = null;
    private String        summary         = "";

    private boolean       closed          = false;

    private boolean       tuneRequired    = false;
    private String        channelId       = null;

    private final long    startTime;
    private final long    endTime;

    /**
     * Final groups , for the model and view 
     * @param group
     */
    public ClashGroup(ClashGroup2 group)
    {

        // Copied once from the model; the group's time range never changes afterwards.
        startTime = group.startTime;
        endTime = group.endTime;

        // One item per recording, in model order; the row adapter indexes items by position, so
        // this order is the row order.
        for (int i = 0; i < group.recordings.size(); i++)
        {
            ClashItem item;
            String title = group.recordings.get(i).title;
            // Titles are compared exactly and case-sensitively; a null or other title makes a
            // planner item.
            if (title != null && title.equals("BOOKING_ITEM"))
            {
                PlannerProperties planner = group.recordings.get(i);
                item = new ClashItem(planner, ClashItemType.CLASH_ITEM_TYPE_PROGRAM);

                Log.d(tag, "BC:Found mock planner item for program, ch:" + planner.objectId + " ,ev:" + planner.subtitle);

            }
            else if (title != null && title.equals("CHANNEL_ITEM"))
            {
                PlannerProperties planner = group.recordings.get(i);
                item = new ClashItem(planner, ClashItemType.CLASH_ITEM_TYPE_CHANNEL);
            }
            else
                item = new ClashItem(group.recordings.get(i), ClashItemType.CLASH_ITEM_TYPE_PLANNER);

            items.add(item);
            summary += item.getTitle() + item.getChannelId();

        }

    }

    public ClashType getType()
    {
        return type;
    }

    public void setType(ClashType type)
    {
        this.type = type;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setStatus(ClashStatus status)
    {
        // A null status matches none of these and throws IllegalStateException.
        if (status == ClashStatus.CLASH_WAITING || status == ClashStatus.CLASH_BUSY || status == ClashStatus.CLASH_RESOLVE || status == ClashStatus.CLASH_RESOLVED)
        {
            this.status = status;
        }
        else
        {
            throw new IllegalStateException(this.tag + " setStatus- Wrong status," + status + " ,only WAITING,BUSY,RESCHEDULE or RESOLVED are allowed");
        }
    }

    public void setNeedsRefresh(boolean needsRefresh)
    {
        this.needsRefresh = needsRefresh;
    }

    /**
     * add an item to the group
     * @param item
     */
    public void addClash(ClashItem item)
    {

        // Null items are logged and dropped, so this path never puts null into the list.
        if (item == null)
        {
            Log.e(tag, "Error, null input in addClashToClashList");
            return;
        }
        else
        {
            items.add(item);
        }
    }

    /**
     * Returns the live list, so callers that change it change the group.
     */
    public ArrayList<ClashItem> getItems()
    {
        return items;
    }

    public void markClosed(boolean closed)
    {
        this.closed = closed;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public ClashStatus getStatus()
    {
        return status;
    }

    public boolean isResolved()
    {
        return status == ClashStatus.CLASH_RESOLVED;
    }

    public boolean isNeedsRefresh()
    {
        return needsRefresh;
    }

    public String getMessage()
    {
        return message;
    }

    public String getSummary()
    {
        return summary;
    }

    public boolean isClosed()
    {
        return closed;
    }

    public boolean isTuneRequired()
    {
        return tuneRequired;
    }

    public void setTuneRequired(boolean tuneRequired)
    {
        this.tuneRequired = tuneRequired;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

}
