/*
 * Connects the settings list, the item builder, sign-in and analytics. The builder pushes items
 * back through onItemsChanged into the adapter, and row clicks come back through onItemClick,
 * which either runs the sign-in or sign-out flow or starts the row's intent. Sign-in results
 * rebuild the list as signed in or signed out, and Yes in the confirm dialog clears the stored
 * token. reload, called on each resume, calls signIn again when already signed in.
 */
package com.welravel.android.skyplus.activity.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.widget.ListView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInManager;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.android.tracking.SettingsTracker;

import java.util.List;

public final class SettingsPresenter
        implements
        DialogInterface.OnClickListener,
        SettingsItemListener,
        SettingsItemsListener,
        SignInListener {

    private final Activity activity;

    private final SignInManager signInManager;

    private final SettingsItemsBuilder itemsBuilder;

    private final SettingsAdapter adapter;

    private final SettingsTracker analytics;

    public SettingsPresenter(
            Activity activity,
            ListView view) {

        this.activity = activity;
        // Collaborators come from Suggestion's static getters rather than from the caller.
        this.signInManager = Suggestion.getSignInManager();

        this.itemsBuilder = new SettingsItemsBuilder(
                activity,
                this,
                Suggestion.getUrlManager(),
                Suggestion.getApplication().getVersionName(),
                DisplayConfig.isTablet);

        this.adapter = new SettingsAdapter(activity, this);
        this.analytics = AppHelper.getSearchTracker();

        // The adapter stays empty until reload builds the first list.
        view.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        // Indexes the builder's list, the same instance the adapter shows, so the position matches
        // the clicked row.
        final SettingsItem item = itemsBuilder.getItems().get(position);
        if (item.isSignOut()) {
            if (signInManager.isSignedIn())
            {
                // This presenter handles both buttons, and onClick acts only on the positive one.
                new AlertDialog.Builder(activity)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Sign Out")
                .setMessage("Are you sure you want to sign out?")
                .setPositiveButton("Yes", this)
                .setNegativeButton("No", this)
                .show();
            } else {
                analytics.trackSettingsPage("signin");
                signInManager.signIn(activity, this);
            }
        } else {
            // The subtitle is the tracking key, and rows built with a null subtitle send null.
            analytics.trackSettingsPage(item.getSubtitle());
            try {
                // Only rows with an intent, or the sign-out row, are forwarded here by
                // SettingsRowClickListener, so this branch gets a row that has an intent.
                activity.startActivity(item.getIntent());
            } catch (ActivityNotFoundException e) {
                // No app on this device can open the link.
            }
        }
    }

    @Override
    public void onSuccess(SignInResult result) {
        // Rebuilds the list with the returned email filled into the sign-out text.
        itemsBuilder.loadSignedIn(result.getEmail());
        // A successful sign-in also refreshes the digest, with the sign-out callback as listener.
        SkyPlusApplication.signInWithCallback(
                new SettingsSignOutCallback(this));
    }

    @Override
    public void onFailure() {
        // A failed sign-in shows the signed-out list, even when reload started from a stored
        // sign-in.
        itemsBuilder.loadSignedOut();
    }

    public void reload() {
        // When already signed in, this signs in again, and the list is built in onSuccess or
        // onFailure.
        if (signInManager.isSignedIn()) {
            signInManager.signIn(activity, this);
        } else {
            itemsBuilder.loadSignedOut();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No does nothing here, because alert dialog buttons close the dialog by themselves.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            analytics.trackSettingsPage("signout");
            signInManager.clearStoredToken(activity);
            itemsBuilder.loadSignedOut();
        }
    }

    @Override
    public void onItemsChanged(List<SettingsItem> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }
}
