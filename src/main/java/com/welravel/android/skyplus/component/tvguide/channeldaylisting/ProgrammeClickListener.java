/*
 * Opens the programme details screen for the tapped row, using the adapter's activity and channel
 * id with the programme's event id.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.view.View;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.tracking.AppHelper;

final class ProgrammeClickListener implements View.OnClickListener {
    private ProgrammeListAdapter adapter;
    private ProgrammeDetail programme;

    ProgrammeClickListener(ProgrammeListAdapter adapter, ProgrammeDetail programme) {
        this.adapter = adapter;
        this.programme = programme;
    }

    @Override
    public final void onClick(View view) {
        String.format("launching programDetails with channelId: %s, eventId: %s",
                new Object[]{Integer.valueOf(this.adapter.channelId),
                        this.programme.getEventId()});
        // The event id must be numeric text, since parseInt throws on anything else.
        AppHelper.openLinearProgramDetails(this.adapter.activity, this.adapter.channelId,
                Integer.parseInt(this.programme.getEventId()));
    }
}
