/*
 * Model that the planner listing screen reads from. It wraps a labelled stacked list for counts,
 * groups and items, and it forwards delete, removal and browse requests to the planner model.
 * Observation is counted: each startObserving refreshes the list and registers the listener. Only
 * a stopObserving that brings the count back to zero clears the list and removes the listener.
 * While the kids genre filter is on, the list's own counts are replaced by fixed values.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.component.mvc_base.SharedBaseModel;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.planner.database.FilterMode;
import com.welravel.android.skyplus.component.stb.planner.grouping.LabelledStackedList;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.shared.model.SharedState;

public final class ListingsController extends SharedBaseModel<PlannerUpdateType>
{
    private final PlannerStatus status;
    private final StbPlannerModel plannerModel;
    private final ConnectAndSyncModel connectModel;
    private final PlannerEventListener listener = new PlannerEventListener(this);

    private int observerCount = 0;
    private boolean kidsFilter;

    LabelledStackedList stack;

    public ListingsController(SharedState app, LabelledStackedList stack, PlannerStatus status,
            StbPlannerModel plannerModel, ConnectAndSyncModel connectModel)
    {
        super(app);

        new StringBuilder("SKY: ").append(getClass().getSimpleName());

        new ImageUpdateCallback(this);

        this.stack = stack;
        this.status = status;
        this.plannerModel = plannerModel;
        this.connectModel = connectModel;
    }

    public final int getChildCount(int groupPosition)
    {
        return stack.getChildCount(groupPosition);
    }

    public final PlannerProperties getChild(int groupPosition, int childPosition)
    {
        return stack.getChild(groupPosition, childPosition);
    }

    public final void startObserving()
    {
        ++observerCount;
        stack.refresh();
        plannerModel.registerObserver(listener);
    }

    /**
     * Any mode other than the kids genre filter, null included, clears the flag.
     */
    public final void setFilterMode(FilterMode mode)
    {
        if (FilterMode.FILTER_GENRE_KIDS.equals(mode))
        {
            this.kidsFilter = true;
        }
        else
        {
            this.kidsFilter = false;
        }
    }

    public final void setFilterKey(String filterKey)
    {
        stack.setFilterKey(filterKey);
    }

    /**
     * The query is handed to the list as its sort order, not as a filter.
     */
    public final void setSearchQuery(String query)
    {
        stack.setSortOrder(query);
    }

    public final PlannerProperties getItem(int position)
    {
        return stack.getItem(position);
    }

    public final void stopObserving()
    {
        observerCount--;

        if (observerCount == 0)
        {
            stack.clearAll();
            plannerModel.removeObserver(listener);
        }
    }

    public final void browse(String bookingRef)
    {
        plannerModel.onBrowseUpdate(bookingRef);
    }

    /**
     * With the kids filter on, the count is fixed at two whatever the list's size.
     */
    public final int getCount()
    {
        return kidsFilter ? 2 : stack.getSize();
    }

    /**
     * With the kids filter on, every page reports the name of group 2, whichever page is asked
     * for.
     */
    public final String getGroupName(int page)
    {
        return kidsFilter ? stack.getGroupName(2) : stack.getGroupName(page);
    }

    /**
     * Asks the planner model to delete the booking, then sends the reference to the error tracker.
     */
    public final void delete(String ref)
    {
        plannerModel.requestDelete(ref);
        AppHelper.getErrorTracker().sendPairOne("", ref);
    }

    public final void setSelection(int index)
    {
        stack.setSelection(index);
    }

    /**
     * Same flow as delete, but it asks for removal and uses the tracker's second pair call.
     */
    public final void remove(String ref)
    {
        plannerModel.requestRemoval(ref);
        AppHelper.getErrorTracker().sendPairTwo("", ref);
    }

    public final boolean isKidsFilterOn()
    {
        return kidsFilter;
    }

    /**
     * The kids filter always shows a single section.
     */
    public final int getSectionCount()
    {
        return this.kidsFilter ? 1 : stack.getSectionCount();
    }

    public final PlannerStatus getStatus()
    {
        return status;
    }

    public final boolean isPlannerLoaded()
    {
        return connectModel.isPlannerLoaded();
    }
}
