/*
 * Chooses one of three redirect paths under the getSecureSky base: launch, store or not-supported.
 * The launchable flag and the device API level are fixed at construction, and each call compares
 * the device level with the minimum passed in.
 */
package com.welravel.android.skyplus.activity.settings.myaccount;

import com.welravel.android.skyplus.app_core.UrlManager;

public final class AppRedirectUrls {

    private UrlManager urlManager;
    private final boolean isLaunchable;
    private final int apiLevel;

    public AppRedirectUrls(UrlManager urlManager, boolean isLaunchable, int apiLevel) {
        this.urlManager = urlManager;
        this.isLaunchable = isLaunchable;
        this.apiLevel = apiLevel;
    }

    // Launch the app if installed, else the store if this device meets the required API level
    public final String getRedirectUrl(int requiredApiLevel){
        String url;

        if(isLaunchable){
            url = urlManager.getSecureSky() + "/tv-service/app-redirect/android/launch";
        }else if(apiLevel >= requiredApiLevel){
            url = urlManager.getSecureSky() + "/tv-service/app-redirect/android/store";
        }else{
            url = urlManager.getSecureSky() + "/tv-service/app-redirect/android/not-supported";
        }

        return url;
    }
}
