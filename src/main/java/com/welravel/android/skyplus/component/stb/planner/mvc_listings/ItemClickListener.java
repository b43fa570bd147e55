/*
 * Handles taps on both group and child rows of the expandable planner list by opening the tapped
 * item's program details. Both callbacks share one handler and return false, so the list still
 * carries out its default expand, collapse or child click handling.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;
import android.widget.ExpandableListView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.component.stb.planner.events.StackRole;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

final class ItemClickListener
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener
{
    private PlannerListingsPresenter presenter;

    ItemClickListener(PlannerListingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    private void handleItemClick(View view)
    {
        PlannerProperties item = PlannerListingsPresenter.getItemFromView(view);
        // Parent rows and label rows open nothing; only a plain item passes.
        if (item != null && item.role != StackRole.PARENT && !item.isLabel)
        {
            // Any pending action is reset to NONE before the screen changes.
            presenter.dispatchAction(ListingAction.NONE, "NONE");
            // The filter key becomes the item's booking reference before the details screen opens.
            presenter.model.stack.setFilterKey(item.bookingRef);
            AppHelper.openPlannerProgramDetails(presenter.controller.getActivity(), item);
        }
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        handleItemClick(v);
        return false;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
        handleItemClick(v);
        return false;
    }
}
