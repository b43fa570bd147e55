/*
 * Callbacks through which the bootstrap check reports its outcome: deep-link details, no network,
 * a required upgrade, an unsupported link or an error.
 */
package com.welravel.android.skyplus.activity;

public interface BootstrapCallback {

    void onDetailsAvailable(String assetId, String detailsType);

    void onFullDetailsAvailable(
            String assetId, String detailsType, String locationId);

    void onNoNetwork();

    void onUpgradeRequired(String message);

    void onNotSupported();

    void onError();
}
