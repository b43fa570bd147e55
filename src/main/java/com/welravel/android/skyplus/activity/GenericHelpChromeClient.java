/*
 * Mirrors a help page's load progress onto the host activity's progress bar. It shows the help
 * activity's loading container while the page loads and hides it at completion.
 */
package com.welravel.android.skyplus.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GenericHelpChromeClient extends WebChromeClient {

    private GenericHelpActivity helpActivity;

    private Activity hostActivity;

    GenericHelpChromeClient(GenericHelpActivity genericHelpActivity,
            Activity activity) {
        super();
        this.helpActivity = genericHelpActivity;
        this.hostActivity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // WebView reports 0 to 100 while Activity.setProgress takes 0 to 10000, so a progress of
        // 50 becomes 5000.
        final int progressPercent = progress * 100;
        hostActivity.setProgress(progressPercent);
        // Set only when the container is currently gone, so repeated progress updates do not keep
        // touching it.
        if ((progress < 100)
                && (helpActivity.loadingContainer.getVisibility() == View.GONE)) {
            helpActivity.loadingContainer.setVisibility(View.VISIBLE);
        }

        if (progress == 100) {
            helpActivity.loadingContainer.setVisibility(View.GONE);
        }
    }
}
