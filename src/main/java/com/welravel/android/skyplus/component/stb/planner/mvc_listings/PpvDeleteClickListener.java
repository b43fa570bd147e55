/*
 * Click handler for the pay-per-view charges dialog. Only a click on the delete-recording control
 * browses the booking reference given at construction; clicks on any other view are ignored.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;

import com.welravel.android.skyplus.R;

final class PpvDeleteClickListener implements View.OnClickListener
{
    private PlannerListingsPresenter presenter;
    private String bookingRef;

    PpvDeleteClickListener(PlannerListingsPresenter presenter, String bookingRef)
    {
        this.presenter = presenter;
        this.bookingRef = bookingRef;
    }

    @Override
    public final void onClick(View view)
    {
        if (view.getId() == R.id.ppv_charges_delete_recording)
        {
            presenter.model.browse(bookingRef);
        }
    }
}
