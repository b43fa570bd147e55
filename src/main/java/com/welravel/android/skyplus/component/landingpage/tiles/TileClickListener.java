/*
 * Tap handler for one tile. When offline, it only shows a toast. When online, the intent is
 * started directly, except when it targets PlannerListingsActivity over mobile data; then a
 * sign-in check through SignInResultListener decides.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

final class TileClickListener implements View.OnClickListener {

    /**
     * Package-private so that SignInResultListener can reach the activity and the intent.
     */
    final TilesAdapter adapter;
    final Intent intent;

    TileClickListener(TilesAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkConnected(this.adapter.activity)) {
            Toast.makeText(this.adapter.activity,
                    R.string.error_no_connection_toast_message,
                    Toast.LENGTH_LONG).show();
        } else {
            // The intent must name an explicit component, since getComponent() is dereferenced
            // here.
            String className = this.intent.getComponent().getClassName();
            boolean needsInternetAccess = className.equals(PlannerListingsActivity.class.getName());
            boolean needsStbAndInternetAccess =
                    className.equals(
                            StbConnectAndSyncActivity.class.getName());
            // Only the two planner targets look at the network type; every other class starts
            // immediately.
            if (needsInternetAccess || needsStbAndInternetAccess) {
                // connected via mobile data
                if (((ConnectivityManager) this.adapter.activity
                        .getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Example: over mobile data, PlannerListingsActivity waits for sign-in while
                    // StbConnectAndSyncActivity starts straight away. On a non-mobile network,
                    // both start directly.
                    if (needsInternetAccess) {
                        Suggestion.getSignInManager().checkSignIn(this.adapter.activity,
                                new SignInResultListener(this));
                    } else {
                        this.adapter.activity.startActivity(this.intent);
                    }
                } else {
                    this.adapter.activity.startActivity(this.intent);
                }
            } else {
                this.adapter.activity.startActivity(this.intent);
            }
        }
    }
}
