/*
 * Click handler that opens a help page in a new GenericHelpActivity using the title and URL stored
 * at construction.
 */
package com.welravel.android.skyplus.activity;

import android.view.View;

final class HelpLinkClickListener implements View.OnClickListener {

    private final String linkTitle;

    private final String linkUrl;
    
    private GenericHelpActivity helpActivity;

    public HelpLinkClickListener(GenericHelpActivity genericHelpActivity, String linkUrl, String linkTitle, String baseUrl) {
        super();
        this.helpActivity = genericHelpActivity;
        this.linkTitle = linkTitle;
        this.linkUrl = linkUrl;
    }

    @Override
    public final void onClick(View v) {        
        // Opens the page on every click. The clicked view is not used.
        GenericHelpActivity.startHelpActivity(helpActivity, linkTitle, linkUrl);
    }

}
