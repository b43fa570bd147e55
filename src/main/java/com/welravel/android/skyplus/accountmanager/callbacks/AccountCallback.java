/*
 * Receives the outcome of an account request: either the loaded SkyAccount or a failure notice.
 */
package com.welravel.android.skyplus.accountmanager.callbacks;

import com.welravel.android.skyplus.accountmanager.centralservices.SkyAccount;

public interface AccountCallback {
    public void onAccountReceived(SkyAccount account);

    public void accountRequestFailed();
}
