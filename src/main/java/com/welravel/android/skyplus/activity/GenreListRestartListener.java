/*
 * Restarts the GenreListActivity from a dialog button by relaunching it with the intent that
 * started it.
 */
package com.welravel.android.skyplus.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * A dialog 'restart' click listener
 */
final class GenreListRestartListener implements DialogInterface.OnClickListener {

    GenreListRestartListener(GenreListActivity genreListActivity) {
        this.activity = genreListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The intent is read before finish so the new instance gets the same action and extras.
        final Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
    }

    private GenreListActivity activity;
}
