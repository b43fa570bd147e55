/*
 * Shows a long toast when a connectivity change arrives and the network check reports no
 * connection.
 */
package com.welravel.android.skyplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welravel.android.skyplus.helpers.NetworkUtils;

/**
 * The Class ConnectivityReceiver.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The connectivity broadcast is sticky, so registering the receiver at once delivers the
        // last one; skipping that avoids a toast on every registration.
        if (!isInitialStickyBroadcast()) {
        	new NetworkUtils();
        	if (!NetworkUtils.isNetworkConnected(context)) {
        		 Toast.makeText(context, R.string.error_no_connection_toast_message, Toast.LENGTH_LONG).show();
        	 }        		       	
        }
    }

}
