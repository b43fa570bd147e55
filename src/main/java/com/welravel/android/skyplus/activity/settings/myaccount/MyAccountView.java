/*
 * Callbacks the presenter uses to drive the screen: progress, page URL and error.
 */
package com.welravel.android.skyplus.activity.settings.myaccount;

public interface MyAccountView {
    void showProgress();
    void showUrl(String url);
    void hideProgress();
    void showError();
}
