/*
 * Intercepts mailto links in the help web view and hands them to an email intent built by
 * GenericHelpActivity. Any other URL loads in the web view as usual.
 */
package com.welravel.android.skyplus.activity;

import android.content.Intent;
import android.net.MailTo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GenericHelpWebViewClient extends WebViewClient {

    private GenericHelpActivity helpActivity;

    GenericHelpWebViewClient(GenericHelpActivity genericHelpActivity) {
        super();
        this.helpActivity = genericHelpActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean overrideLoad = false;

        if (url.startsWith("mailto:")) {
            final MailTo mailer = MailTo.parse(url);
            final Intent i = GenericHelpActivity.createEmailIntent(
                    mailer.getTo(),
                    mailer.getSubject(),
                    mailer.getBody(),
                    mailer.getCc());
            helpActivity.startActivity(i);
            view.reload();
            // Returning true keeps the WebView from loading the mailto URL itself. False, for
            // every other URL, lets it navigate normally.
            overrideLoad = true;
        }
        return overrideLoad;
    }
}
