/*
 * Finishes a purchase after channel selection. The download goes ahead when selection succeeded,
 * the asset is pay-per-view, the sign-in is entitled, or the asset's rule id is 0. It then starts
 * the download through the owner's dispatcher, hides the price dialog and logs a movie or
 * programme purchase event.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.a.ResultCallback;
import com.welravel.tvservices.datatypes.PpvStatus;

final class PurchaseResultCallback implements ResultCallback {
    private ProgramButtonsPopups outer;
    private SignInResult signInCallback;

    PurchaseResultCallback(ProgramButtonsPopups popups, SignInResult result) {
        outer = popups;
        signInCallback = result;
    }

    @Override
    public final void onResult(boolean result) {
        // A null asset, or no condition met, ends the flow silently with no message and no owner
        // update.
        if (outer.assetDetails != null) {
            final boolean isPpv = PpvStatus.EPG_PPV_TRUE == outer.assetDetails.getPpv();
            if (result
                    || isPpv
                    || signInCallback.isEntitled()
                    || outer.assetDetails.getRuleId() == 0) {
                outer.owner.actionDispatcher.startDownload(outer.assetDetails);

                outer.owner.showPpvPriceDialog(false);

                if (outer.owner.programDetails.isMovie()) {
                    AppHelper.getOnDemandTracker().trackEvent(outer.assetDetails.getName(), "movie purchase", outer.owner.programDetails.isOnDemand());
                } else {
                    AppHelper.getOnDemandTracker().trackEvent(outer.assetDetails.getName(), "programme purchase", outer.owner.programDetails.isOnDemand());
                }
            }
        }
    }
}
