/*
 * Sign-in callback used by TileClickListener. A true result starts the listener's stored intent
 * from the adapter's activity, and false shows the same no-connection toast used for offline taps.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.signin.BooleanResultCallback;

final class SignInResultListener implements BooleanResultCallback {
    private TileClickListener clickListener;

    SignInResultListener(TileClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // Reads package-private fields of the listener and its adapter, so this class must
            // stay in this package.
            this.clickListener.adapter.activity
                    .startActivity(this.clickListener.intent);
        } else {
            Toast.makeText(this.clickListener.adapter.activity,
                    R.string.error_no_connection_toast_message,
                    Toast.LENGTH_LONG).show();
        }
    }
}
