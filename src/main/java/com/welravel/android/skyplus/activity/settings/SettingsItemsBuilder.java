/*
 * Builds the ordered list of settings rows and pushes it to a SettingsItemsListener. loadSignedOut
 * and loadSignedIn differ only in the text of the sign-in row, and both rebuild the whole list.
 * One list instance is kept and cleared on each build, and getItems returns that instance, so the
 * adapter and the presenter index the same list.
 */
package com.welravel.android.skyplus.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.activity.GenericHelpActivity;
import com.welravel.android.skyplus.activity.GettingSetUpActivity;
import com.welravel.android.skyplus.activity.settings.change_region.ChangeRegionActivity;
import com.welravel.android.skyplus.activity.settings.myaccount.MyAccountActivity;
import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.channel.favourites.activity.EditChannelFavouritesActivity;
import com.welravel.android.skyplus.component.cardselector.CardSelectorActivity;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryActivity;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsItemsBuilder {

    public SettingsItemsBuilder(
            Activity activity,
            SettingsItemsListener listener,
            UrlManager urlManager,
            String versionName,
            boolean isTablet)
    {
        this.activity = activity;
        this.listener = listener;
        this.urlManager = urlManager;
        this.appVersion = versionName;
        this.tablet = isTablet;
    }

    public void loadSignedOut()
    {
        buildItems(getString(R.string.settings_sign_in_text));
    }

    /**
     * The sign-out string resource is a format whose %s is filled with the email, so the row names
     * the signed-in account.
     */
    public void loadSignedIn(String email)
    {
        buildItems(
                String.format(
                        getString(R.string.settings_sign_out_text),
                        email));
    }

    public List<SettingsItem> getItems() {
        return items;
    }

    /**
     * Creates an intent that opens a help page
     */
    private Intent createHelpIntent(String title, String path)
    {
        // The path is stored whole, so callers join the base URL and page path before passing it
        // in.
        final Intent helpIntent = new Intent(activity, GenericHelpActivity.class);
        helpIntent.putExtra("helpTitle", title);
        helpIntent.putExtra("helpURL", path);
        return helpIntent;
    }

    private String getString(int resId)
    {
        return activity.getString(resId);
    }

    /**
     * builds the settings items
     * @param signInText text to display for sign in/out option
     */
    private void buildItems(String signInText)
    {
        // Cleared rather than replaced, so the adapter, which holds this same list after the first
        // build, sees the new rows.
        items.clear();
        items.add(
                SettingsItem.ofHeader(getString(R.string.my_account_section_title)));

        // The sign-in or sign-out row. SettingsPresenter recognises it by isSignOut, not by its
        // position.
        items.add(SettingsItem.ofSignOut(signInText));

        // A null subtitle means opening this row sends a null tracking key.
        items.add(
                SettingsItem.ofLink(
                        getString(R.string.settings_sky_account),
                        null,
                        new Intent(activity, MyAccountActivity.class)));

        items.add(
                SettingsItem.ofHeader(getString(R.string.help_section_title)));

        // Subtitles such as "setup" are the keys passed to analytics when the row is opened.
        items.add(
                SettingsItem.ofLink(
                        getString(R.string.help_setup),
                        "setup",
                        new Intent(activity, GettingSetUpActivity.class)));

        // The URL is the help base from UrlManager followed by a page path from resources. The row
        // title is also used as the help page's title.
        items.add(
                SettingsItem.ofLink(
                        getString(R.string.help_faqs),
                        "faqs",
                        createHelpIntent(
                                getString(R.string.help_faqs),
                                urlManager.getHelpAndSettings() +
                                        getString(R.string.help_faqs_url))));

        // Opens this app's own store page through the market scheme. If nothing handles it, the
        // presenter catches the ActivityNotFoundException.
        final Intent appReviewIntent = new Intent(Intent.ACTION_VIEW);
        appReviewIntent.setData(
                Uri.parse("market://details?id=" + activity.getPackageName()));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.app_review),
                        "app_review",
                        appReviewIntent));

        items.add(
                SettingsItem.ofHeader(getString(R.string.settings_section_title)));

        // A custom layout row has no intent and is not a sign-out row, so SettingsRowClickListener
        // ignores clicks on it.
        items.add(
                SettingsItem.ofLayout(R.layout.settings_tile_switcher_layout));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.settings_hd_box_connectivity),
                        "hdboxconnectivity",
                        new Intent(activity, StbDiscoveryActivity.class)));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.skyaccount_recordings_and_downloads),
                        "remoterecord",
                        new Intent(activity, CardSelectorActivity.class)));

        // The loader receives the target activity's class name in the toLaunch extra and a
        // requireFavourites extra set to true.
        final Intent favouritesIntent =
                new Intent(activity, ChannelListLoaderActivity.class);
        favouritesIntent.putExtra(
                "toLaunch", EditChannelFavouritesActivity.class.getName());
        favouritesIntent.putExtra("requireFavourites", true);

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.edit_favourites_channels),
                        "editchannels",
                        favouritesIntent));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.settings_region),
                        "changeregion",
                        new Intent(activity, ChangeRegionActivity.class)));

        // A store search intent. It has no subtitle, so tracking receives null.
        items.add(
                SettingsItem.ofLink(
                        getString(R.string.settings_sky_applications),
                        null,
                        new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:Example%20Publisher"))));

        items.add(
                SettingsItem.ofHeader(getString(R.string.legal_section_title)));

        // The terms and licences pages pick a tablet or phone path by the flag given at
        // construction and append it to the info pages base.
        items.add(
                SettingsItem.ofLink(
                        getString(R.string.help_terms_and_conditions),
                        "tsandcs",
                        createHelpIntent(
                                getString(R.string.help_terms_and_conditions),
                                urlManager.getInfoPages() +
                                        (tablet
                                                ? getString(R.string.help_tandc_tablet)
                                                : getString(R.string.help_tandc_phone)))));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.help_licenses),
                        "licenses",
                        createHelpIntent(
                                getString(R.string.help_licenses),
                                urlManager.getInfoPages() +
                                        (tablet
                                                ? getString(R.string.help_licenses_tablet)
                                                : getString(R.string.help_licenses_phone)))));

        items.add(
                SettingsItem.ofLink(
                        getString(R.string.help_privacy),
                        "privacy",
                        createHelpIntent(
                                getString(R.string.help_privacy),
                                urlManager.getHelpAndSettings() +
                                        getString(R.string.help_privacy_url))));

        // The last row is a header with the version name and build number, so name N and build B
        // read "Version N (B)". Being a header without an intent, it does nothing when clicked.
        items.add(
                SettingsItem.ofHeader(
                        String.format(
                                "Version %s (%s)",
                                appVersion,
                                getString(R.string.jenkins_build_number))));

        // The listener is called at the end of every build.
        listener.onItemsChanged(items);
    }

    private List<SettingsItem> items = new ArrayList<>();

    private Activity activity;

    private SettingsItemsListener listener;

    private UrlManager urlManager;

    private String appVersion;

    private boolean tablet;

}
