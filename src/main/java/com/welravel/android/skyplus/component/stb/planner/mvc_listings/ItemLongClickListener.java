/*
 * Turns a long press on a planner row into a restore, archive or delete request sent through the
 * presenter. The action is chosen from the item's stored, archived, failed, recorded and playable
 * state. For a found item, a request is sent only when the set-top box is connected and its fetch
 * is complete.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;
import android.widget.AdapterView;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.helpers.Suggestion;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    private PlannerListingsPresenter presenter;

    ItemLongClickListener(PlannerListingsPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // These defaults are sent unchanged when no branch picks an action; for example, a
        // playable item under the ALL filter dispatches NONE with "NONE".
        ListingAction action = ListingAction.NONE;
        String ref = "NONE";
        boolean stbAvailable = Suggestion.getAppComponent().getStbCommands().updateConnectionState()
                && Suggestion.getAppComponent().getStbCommands().isFetchComplete();

        // A long press during an active gesture is ignored entirely, though true is still
        // returned.
        if (presenter.gestureListener == null || !presenter.gestureListener.isGestureActive())
        {
            PlannerProperties item = PlannerListingsPresenter.getItemFromView(view);

            if (item == null)
            {
                presenter.dispatchAction(ListingAction.NONE, "NONE");
            }
            else
            {
                String filterKey = presenter.controller.getSelectedFilter();

                // An action can only be chosen when a specific filter is selected, that filter
                // differs from this item's booking reference, and the item is not the presenter's
                // cached one.
                if ((presenter.selectedItem.isNotPlayable(item) || item.isStored) && !filterKey.equals(
                        "ALL") && !filterKey.equals(item.bookingRef) && !item.bookingRef.equals(
                        presenter.cacheKey))
                {
                    // Tested in order: a stored item that is archived or failed restores by its
                    // formatted code, a stored recorded item archives, and any other non-playable
                    // item deletes by booking reference.
                    if (item.isStored && (PlannerStatus.isArchived(item) || item.failed))
                    {
                        action = ListingAction.RESTORE;
                        presenter.controller.refreshListings();
                        ref = item.formatRtCode();
                    }
                    else if (item.isStored && presenter.selectedItem.isRecorded(item))
                    {
                        action = ListingAction.ARCHIVE;
                        presenter.controller.refreshListings();
                        ref = item.bookingRef;
                    }
                    else if (presenter.selectedItem.isNotPlayable(item))
                    {
                        action = ListingAction.DELETE;
                        presenter.controller.refreshListings();
                        ref = item.bookingRef;
                    }
                }

                // Dispatches only for non-parent items, and only when the box is connected and
                // has its planner data.
                if (!item.isParent() && stbAvailable)
                {
                    presenter.dispatchAction(action, ref);
                }
            }
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
