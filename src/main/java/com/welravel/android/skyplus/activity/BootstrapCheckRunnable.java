/*
 * Runs once after BootstrapChecker's delay and reads the checker's package-visible fields to
 * choose which BootstrapCallback method to call. The tests go in a fixed order: network first,
 * then load failure, then upgrade, and only then is the deep link from the version info parsed.
 */
package com.welravel.android.skyplus.activity;

import com.welravel.android.skyplus.helpers.NetworkUtils;

final class BootstrapCheckRunnable implements Runnable {

    private BootstrapChecker checker;

    BootstrapCheckRunnable(BootstrapChecker smartBootActivity) {
        this.checker = smartBootActivity;
    }

    @Override
    public final void run() {

        // not connected
        if (!NetworkUtils.isNetworkConnected(checker.context)) {
            checker.callback.onNoNetwork();
        }

        // connected but failed bootstrap load
        else if (checker.failed) {
            checker.callback.onError();
        }

        else if (checker.upgradeRequired) {
            checker.callback.onUpgradeRequired(checker.upgradeMessage);
        }

        // connected and bootstrap loaded
        else {
            final DeepLinkParser parser = new DeepLinkParser(
                    checker.versionInfo.getDeepLink());

            if (parser.parse()) {
                // Program details pass the first three path ids and odd details the first two, so
                // the parser must supply at least that many. The two checks are separate, so each
                // one that holds fires its callback.
                if (parser.isProgramDetails()) {
                    checker.callback.onFullDetailsAvailable(parser.getPathIds().get(0),
                            parser.getPathIds().get(1), parser.getPathIds()
                                    .get(2));
                }

                if (parser.isOddDetails()) {
                    checker.callback.onDetailsAvailable(parser.getPathIds().get(0),
                            parser.getPathIds().get(1));
                }
            }

            // not supported
            else {
                checker.callback.onNotSupported();
            }
        }
    }
}
