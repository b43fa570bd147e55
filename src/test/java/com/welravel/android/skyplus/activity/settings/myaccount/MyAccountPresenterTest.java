/*
 * Checks which app-redirect path the my-account presenter shows for a minimum-version reply,
 * running on the plain JVM with no Activity. RecordingView keeps the last URL and the progress
 * flag. redirectFor starts the view in progress, feeds the required level to onSuccess, checks
 * that progress was hidden, and strips the secure base URL so that only the path is compared.
 */
package com.welravel.android.skyplus.activity.settings.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.welravel.android.skyplus.app_core.Environment;
import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.app_core.service.mysky.model.MySkyMinimumVersion;

public class MyAccountPresenterTest {

    /**
     * Only progress and the last URL are recorded; showError leaves no trace.
     */
    private static final class RecordingView implements MyAccountView {
        String url;
        boolean progress;

        @Override public void showProgress() { progress = true; }
        @Override public void showUrl(String url) { this.url = url; }
        @Override public void hideProgress() { progress = false; }
        @Override public void showError() { }
    }

    private static String redirectFor(boolean installed, int deviceLevel, int requiredLevel) {
        UrlManager urls = new UrlManager(Environment.PROD);
        RecordingView view = new RecordingView();
        view.progress = true;
        new MyAccountPresenter(null, new AppRedirectUrls(urls, installed, deviceLevel), view)
                .onSuccess(new MySkyMinimumVersion(requiredLevel));
        assertFalse(view.progress);
        // Cutting off the getSecureSky prefix leaves just the redirect path, for example
        // /tv-service/app-redirect/android/store.
        return view.url.substring(urls.getSecureSky().length());
    }

    @Test
    public void minimumVersionPicksLaunchStoreOrNotSupported() {
        // An installed app gets launch even when the device level of 10 is below the required 21.
        assertEquals("/tv-service/app-redirect/android/launch", redirectFor(true, 10, 21));
        // Not installed with level 21 meeting 21 gives store; level 19 below 21 gives
        // not-supported.
        assertEquals("/tv-service/app-redirect/android/store", redirectFor(false, 21, 21));
        assertEquals("/tv-service/app-redirect/android/not-supported", redirectFor(false, 19, 21));
    }
}
