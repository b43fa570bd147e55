/*
 * Dialog button handler that cancels the dialog and finishes the GenreListActivity, whichever
 * button was pressed, since the which argument is ignored.
 */
package com.welravel.android.skyplus.activity;

import android.content.DialogInterface;

/**
 * A dialog click listener that closes the activity
 */
final class GenreListDismissListener implements DialogInterface.OnClickListener {

    GenreListDismissListener(GenreListActivity genreListActivity) {
        this.activity = genreListActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }

    private GenreListActivity activity;
}
