/*
 * Shows details for a broadcast programme identified by the channelId and eventId intent extras.
 * onCreate sends one program details request with the bouquet selection numbers and passes what
 * that call returns to setLoadingState. onProgramDetailsReceived then wraps the listing in
 * ProgramDetailsData, wires it to the button handler and fragments, and records a tracking event;
 * a null item shows the no-data state instead. onDestroy closes any request still pending for this
 * activity.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.util.Log;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.sources.EPGProgramSource;

public class ProgramDetailsLinearActivity extends ProgramDetailsBaseActivity implements ProgramDetailsListener, EPGProgramSource.EPGProgramSourceCallback {
    @Override
    public final String getAssetPath() {
        return null;
    }

    private int eventId, channelId;
    private boolean detailsRequested;

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);

        panelType = PanelType.PANEL_TYPE_NONE;
        // getExtras must not be null; a missing key defaults to 0.
        channelId = getIntent().getExtras().getInt("channelId", 0);
        eventId = getIntent().getExtras().getInt("eventId", 0);
        detailsRequested = false;

        // Both bouquet selection parts are strings parsed with Integer.parseInt, so a non-numeric
        // value throws NumberFormatException during onCreate.
        int battery = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
        int network = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());

        setLoadingState(Suggestion.getEpgProgramSource().requestProgramDetails(ProgramDetailsLinearActivity.this, channelId, eventId, battery, network, false, this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Suggestion.getEpgProgramSource().closePendingRequests(ProgramDetailsLinearActivity.this);
    }

    @Override
    public void onProgramDetailsReceived(ProgramListing item, DownloadResponse response) {
        // The response is only logged; the item alone decides between showing content and showing
        // the no-data view.
        if (response != null) {
            Log.d(ProgramDetailsLinearActivity.class.getSimpleName(), response.message);
        }

        showProgressBar(false);

        if (item != null) {
            showDetailsContent(true);

            details = new ProgramDetailsData(item);
            details.refreshData();
            details.setListener(this);

            buttonHandler.setProgramDetails(details);
            buttonHandler.setDetailsListener(this);

            bindFragments();

            AppHelper.getLandingTracker().showTvGuideDetails(details.getTitle(), details.getStatusText());
        }
        else {
            showNoData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }
}
