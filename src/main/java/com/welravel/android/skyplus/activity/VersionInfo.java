package com.welravel.android.skyplus.activity;

import android.content.Intent;

/**
 * What the bootstrap check compares against the served minimums: the OS SDK level and the app's
 * version code, plus the intent that started the splash (for its deep link).
 */
final class VersionInfo {

    private final int sdkVersion;
    private final Integer appVersionCode;
    private final Intent deepLink;

    VersionInfo(int sdkVersion, Integer appVersionCode, Intent deepLink) {
        this.sdkVersion = sdkVersion;
        this.appVersionCode = appVersionCode;
        this.deepLink = deepLink;
    }

    /** The OS SDK level. */
    int getVersionName() {
        return sdkVersion;
    }

    /** The app's version code, 0 when it could not be read. */
    int getVersionCode() {
        return appVersionCode == null ? 0 : appVersionCode;
    }

    Intent getDeepLink() {
        return deepLink;
    }
}
