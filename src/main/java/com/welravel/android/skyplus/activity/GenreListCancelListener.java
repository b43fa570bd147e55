/*
 * When the genre list dialog is cancelled, this cancels it and finishes the GenreListActivity, so
 * the user leaves that screen.
 */
package com.welravel.android.skyplus.activity;

import android.content.DialogInterface;

final class GenreListCancelListener implements DialogInterface.OnCancelListener {

    GenreListCancelListener(final GenreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        dialog.cancel();
        activity.finish();
    }

    private GenreListActivity activity;
}
