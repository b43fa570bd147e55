/*
 * Describes one settings row and is built only through the static factories: a header, a link with
 * an intent, a sign-in or sign-out entry, or a custom layout. Any field a factory does not set
 * stays null, false or zero.
 */
package com.welravel.android.skyplus.activity.settings;

import android.content.Intent;

import com.welravel.android.skyplus.R;

public final class SettingsItem {

    private int layoutResource;

    private boolean hasLayout;

    private String title;

    private String subtitle;

    private Intent intent;

    private boolean header;

    private boolean signOut;

    private SettingsItem(String title, String subTitle, Intent intent,
            boolean header, boolean signOut) {
        this.title = title;
        this.subtitle = subTitle;
        this.intent = intent;
        this.header = header;
        this.signOut = signOut;
    }

    /**
     * A zero resource id leaves hasLayout false, so the item is shown as a plain row with a null
     * title.
     */
    private SettingsItem(int layoutResource) {
        if (layoutResource != 0) {
            this.layoutResource = layoutResource;
            hasLayout = true;
        }
    }

    public static SettingsItem ofLayout(int layoutResource) {
        return new SettingsItem(layoutResource);
    }

    public static SettingsItem ofHeader(String title) {
        return new SettingsItem(title, null, null, true, false);
    }

    /**
     * SettingsPresenter sends the subtitle to analytics as the tracking key when the link is
     * opened.
     */
    public static SettingsItem ofLink(String title, String subTitle,
            Intent intent) {
        return new SettingsItem(title, subTitle, intent, false, false);
    }

    public static SettingsItem ofSignOut(String title) {
        return new SettingsItem(title, null, null, false, true);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Intent getIntent() {
        return intent;
    }

    public boolean isHeader() {
        return header;
    }

    public boolean isSignOut() {
        return signOut;
    }

    public boolean hasCustomLayout() {
        return hasLayout;
    }

    public int getLayoutResource() {
        return layoutResource;
    }
}
