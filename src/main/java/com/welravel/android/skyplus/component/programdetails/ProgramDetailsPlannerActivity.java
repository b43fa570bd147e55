/*
 * Shows details for a planner entry and can pass the programme on to an external app. onResume
 * finds the PlannerProperties for the bookId extra and hands it, together with the objectType
 * extra, to PlannerSignInCallback through checkSignIn. The static showPlannerEntry either requests
 * fresh EPG details for a valid linear entry or binds the fragments from the details already held.
 * onRetry and onDismiss set watchOnSkyGo and call openSkyGo, which queries W2WService;
 * PlannerCallback receives the reply on the main thread. onW2WResponse turns a match into a deep
 * link, and onDestroy closes pending requests and unsubscribes the lookup.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.service.search.W2WService;
import com.welravel.android.skyplus.app_core.service.search.model.W2WOTT;
import com.welravel.android.skyplus.app_core.service.search.model.W2WRequest;
import com.welravel.android.skyplus.app_core.service.search.model.W2WResponse;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ProgramDetailsActionListener;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.sources.EPGProgramSource;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import util.log.Logger;

public class ProgramDetailsPlannerActivity extends ProgramDetailsBaseActivity
        implements ProgramDetailsActionListener,EPGProgramSource.EPGProgramSourceCallback {

    W2WService w2wSearchService;
    boolean watchOnSkyGo;
    private Subscription w2wSubscription;

    /**
     * Does nothing unless details and its planner entry both exist.
     */
    static void showPlannerEntry(ProgramDetailsPlannerActivity activity)
    {
        int eventId = -1;
        if (activity.details != null && activity.details.getPlannerEntry() != null)
        {
            activity.buttonHandler.setProgramDetails(activity.details);
            activity.buttonHandler.setDetailsListener(activity);
            PlannerProperties plannerProperties = activity.details.getPlannerEntry();
            int channelId = -1;
            // objectId and subtitle are parsed as the channel and event ids. A parse failure
            // prints the trace and leaves the failed id, and any id after it, at -1, which sends
            // control to the local branch below.
            try
            {
                channelId = Integer.parseInt(plannerProperties.objectId);
                eventId = Integer.parseInt(plannerProperties.subtitle);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            // Fetch the full programme details when the entry points at a valid EPG event
            if (activity.details != null && !activity.details.isRecordingEntry()
                    && !activity.details.isDownloadEntry() && activity.details.isLinearEntry()
                    && channelId > 0 && eventId > 0)
            {
                int battery = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
                int network = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());
                // The reply arrives in onProgramDetailsReceived on this activity, which is passed
                // as the callback.
                activity.setLoadingState(Suggestion.getEpgProgramSource().requestProgramDetails(activity, channelId, eventId, battery, network, false, activity));
            }
            else
            {
                // Recording, download and non-linear entries, as well as ids that are not
                // positive, are shown from the data already held with no request. For example,
                // channelId 1000 with eventId -1 ends up here.
                activity.showProgressBar(false);
                activity.showDetailsContent(true);
                activity.bindFragments();
                activity.startSignIn();
            }
        }
    }

    /**
     * Acts only on a non-null response. A getTc() of 1 uses the first OTT entry of the first
     * programme, and watchOnSkyGo picks between the play link and the other link for that
     * programme id; any other value shows a not-found toast.
     */
    static void onW2WResponse(ProgramDetailsPlannerActivity activity, W2WResponse response)
    {
        if (response != null)
        {
            if (response.getTc() == 1)
            {
                W2WOTT ott = response.getProgrammes()[0].getWaystowatch().getOtt()[0];
                Logger.debug("Vcm Id :" + ott.getProgrammeid());
                activity.openDeepLink(activity.watchOnSkyGo ? "skygo://play_svod/" + ott.getProgrammeid()
                        : "skygo://svod/" + ott.getProgrammeid());
            }
            else
            {
                Logger.error("no programme found ");
                Toast.makeText(activity, activity.getString(R.string.planner_w2w_prg_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Suggestion.getEpgProgramSource().closePendingRequests(ProgramDetailsPlannerActivity.this);
        if (w2wSubscription != null)
        {
            w2wSubscription.unsubscribe();
        }
    }

    /**
     * NEW_TASK with CLEAR_TOP starts the target in a task of its own. When no activity handles the
     * URI, the failure is logged and a toast is shown instead of the exception propagating.
     */
    private void openDeepLink(String deepLinkUrl)
    {
        Uri uri = Uri.parse(deepLinkUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(" deep link url which failed was :" + deepLinkUrl);
            Toast.makeText(ProgramDetailsPlannerActivity.this, getString(R.string.planner_w2w_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }

    @Override
    public void onProgramDetailsReceived(ProgramListing item, DownloadResponse response) {
        showProgressBar(false);
        if (item != null) {
            showDetailsContent(true);
            // The cast to ProgramDetailsViewCallback picks the setListener overload that receives
            // null. The old details lose their listener and have their cache cleared before they
            // are replaced, and the new data is marked dismissed and refreshed before this
            // activity becomes its listener.
            details.setListener((ProgramDetailsViewCallback) null);
            details.clearCachedData();
            details = new ProgramDetailsData(item);
            details.markDismissed(true);
            details.refreshData();
            details.setListener(this);

            buttonHandler.setProgramDetails(details);
            buttonHandler.setDetailsListener(this);

            bindFragments();
        } else {
            showNoData(true);
        }
    }

    @Override
    public void onRetry()
    {
        Logger.debug("Watch on sky go now !!");
        // Asks openSkyGo for the play link.
        watchOnSkyGo = true;
        openSkyGo();
    }

    @Override
    public void onDismiss()
    {
        Logger.debug("download on sky go now !!");
        // Asks openSkyGo for the non-play link.
        watchOnSkyGo = false;
        openSkyGo();
    }

    private void openSkyGo()
    {
        // details must hold a planner entry when this runs. If the package is installed, a request
        // is built from the account bouquet, sub-bouquet and the entry's channelName, and it is
        // observed on the main thread so PlannerCallback can touch the UI; w2wSubscription is kept
        // for onDestroy. Otherwise the store page for the package opens, and nothing happens if no
        // app can open it.
        boolean skyGoInstalled = SkyPlusUtils.isPackageInstalled("com.welravel.skygo", this);
        if(skyGoInstalled)
        {
            W2WRequest.UUIDType type = W2WRequest.UUIDType.PROGRAMME;
            PlannerProperties plannerProperties = details.getPlannerEntry();
            W2WRequest w2WRequest = new W2WRequest(Suggestion.getAccount().getBouquet(), Suggestion.getAccount().getSubBouquet(), type, plannerProperties.channelName);
            w2wSubscription = w2wSearchService.findWaysToWatch(w2WRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlannerCallback(this));
        }
        else
        {
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welravel.skygo")));
            }
            catch (ActivityNotFoundException e)
            {
                // No app on this device can open the store page.
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every resume, so the entry lookup and the sign-in check repeat each time the
        // activity returns to the foreground.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // The extra must hold a ProgramDetailsType, or the cast throws ClassCastException.
        ProgramDetailsType programDetailsType = (ProgramDetailsType) extras.get("objectType");
        String selectedId = extras.getString("bookId");

        Suggestion.getPlannerActivityService();
        PlannerProperties plannerProperties = PlannerModel.findItemByBookId(selectedId);

        Suggestion.getSignInManager().checkSignIn(this, new PlannerSignInCallback(this, plannerProperties, programDetailsType));

        SkyPlusApplication.resumeActivity(this);
    }

    @Override
    public final String getAssetPath() {
        // Planner entries have no asset path, so null is returned.
        return null;
    }
}
