/*
 * Runs after the sign-in check and decides whether deleting an on-demand item first shows a
 * charges dialog or goes straight to browsing. The sign-in result is folded into program details
 * data, whose on-demand and remote-download flags choose the dialog variant.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.signin.BooleanResultCallback;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;

final class PpvDialogCallback implements BooleanResultCallback
{
    private PlannerListingsPresenter presenter;
    private PlannerProperties item;
    private String bookingRef;

    PpvDialogCallback(PlannerListingsPresenter presenter, PlannerProperties item, String bookingRef)
    {
        this.presenter = presenter;
        this.item = item;
        this.bookingRef = bookingRef;
    }

    @Override
    public final void onResult(boolean signedIn)
    {
        ProgramDetailsData data = new ProgramDetailsData(item, false, signedIn);

        // Each dialog can be switched off by its account preference, which defaults to shown.
        // Example: an on-demand item with remote download and the first preference off fails the
        // second test too, so it browses directly.
        if (Suggestion.getAccount().getBooleanPreference("should_show_ppv_charges_apply_dialog", true) && data.isOnDemand() && data.isRemoteDownloadAvailable())
        {
            presenter.showDeleteChargesDialog(true, bookingRef);
        }
        else if (Suggestion.getAccount().getBooleanPreference("should_show_ppv_charges_none_dialog",
                true) && data.isOnDemand() && !data.isRemoteDownloadAvailable())
        {
            presenter.showDeleteChargesDialog(false, bookingRef);
        }
        else
        {
            presenter.model.browse(bookingRef);
        }
    }
}
