/*
 * Shows details for an on-demand asset identified by intent extras. onCreate reads the extras,
 * resolves branding and an optional background drawable, and then either signs in first through
 * ProgramDetailsSignInListener or calls requestAssetDetails straight away. requestAssetDetails
 * hands the pending request to setLoadingState. onAssetDetailsReceived builds ProgramDetailsData
 * from the asset and signInResult, binds the fragments, starts sign-in and tracks the asset, or
 * shows the no-data state. onDestroy closes any request still pending for this activity.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.BrandingRepository;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.sources.EPGAssetDetailsSource;

public class ProgramDetailsOnDemandActivity extends ProgramDetailsBaseActivity implements EPGAssetDetailsSource.EPGAssetDetailsSourceCallback
{
    private String assetPath;
    private int programId;

    private BrandingRepository brandingLoader;
    private boolean multiFormat;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Suggestion.getEpgAssetDetailsSource().closePendingRequests(ProgramDetailsOnDemandActivity.this);
    }

    @Override
    public final String getAssetPath() {
        return assetPath;
    }

    @Override
    public void onAssetDetailsReceived(EPGAssetDetails item, DownloadResponse response) {
        showProgressBar(false);

        if (item != null) {
            showDetailsContent(true);

            // Here setListener comes before refreshData, so the listener is already attached when
            // the data is refreshed.
            details = new ProgramDetailsData(item, signInResult);
            details.setListener(this);
            details.refreshData();

            buttonHandler.setProgramDetails(details);
            buttonHandler.setDetailsListener(this);

            bindFragments();
            startSignIn();

            AppHelper.getOnDemandTracker().trackAsset(assetPath, item);
        }
        else {
            showNoData(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstancesState) {
        super.onCreate(savedInstancesState);

        panelType = PanelType.PANEL_TYPE_NONE;

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // When this flag is true, the no-data view is shown and programId, assetPath and branding
        // are not read from the extras, so any request that follows uses programId 0.
        noDataRetry = extras.getBoolean("ondemandBBCChannel", false);
        multiFormat = extras.getBoolean("multiFormat", false);

        if (noDataRetry)
        {
            showNoData(true);
        }
        else
        {
            programId = extras.getInt("programId", 0);
            brandingLoader = new BrandingRepository(getApplicationContext());
            assetPath = extras.getString("path");
            String brandingId = extras.getString("branding");
            branding = brandingLoader.findBrandingByBookmark(brandingId);
        }

        // The background changes only when branding names a non-empty drawable and the container
        // view exists. An unknown name resolves to id 0, and setBackgroundResource(0) removes the
        // background.
        if(branding != null) {
            String backImage = branding.getProgramDetailsBackgroundImage();
            if(backImage != null && backImage.length() > 0) {
                View backView = findViewById(R.id.program_details_fragment_container);
                if(backView != null) {
                    int resId = getResources().getIdentifier(backImage, "drawable", SkyPlusUtils.getResourcePackageName());
                    backView.setBackgroundResource(resId);
                }
            }
        }

        // In the signed-in branch, onCreate does not request details itself. Otherwise details are
        // requested at once, with signInResult still null.
        if(Suggestion.getSignInManager().isSignedIn()) {
            Suggestion.getSignInManager().signIn(this, new ProgramDetailsSignInListener(this));
        } else {
            requestAssetDetails();
        }
    }

    /**
     * Null until a sign-in result is stored; onAssetDetailsReceived passes whatever value it holds
     * at that moment into ProgramDetailsData.
     */
    SignInResult signInResult = null;

    /**
     * Both bouquet parts go through Integer.parseInt and throw NumberFormatException when not
     * numeric. A fixed string and the multiFormat extra go with programId to the asset details
     * source, which replies through onAssetDetailsReceived.
     */
    final void requestAssetDetails() {
        int battery = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
        int network = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());
        setLoadingState(Suggestion.getEpgAssetDetailsSource().requestAssetDetailsForProgramId(this, programId, battery, network, "SKY_B", multiFormat, this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }
}
