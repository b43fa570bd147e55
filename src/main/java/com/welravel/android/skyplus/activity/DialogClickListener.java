package com.welravel.android.skyplus.activity;

import android.content.DialogInterface;

/**
 * Forwards dialog button clicks to the upgrade dialog
 *
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    /** The owning dialog. */
    private UpgradeDialogFragment owner;

    /**
     * Constructor.
     * @param context The owning dialog.
     */
    DialogClickListener(final UpgradeDialogFragment context) {
        owner = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // Every button goes to the same onDialogClick, whatever its id.
        owner.onDialogClick();
    }
}
