/*
 * Shows an alert with a title, a message and one button that has no click handler, built on
 * ButtonHandler's activity; ButtonHandler.onActionRequested posts it to the UI thread when the
 * transaction id is 811.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.app.AlertDialog;

import com.welravel.android.skyplus.R;

final class PpvFundsDialog implements Runnable {

    private ButtonHandler activity;

    PpvFundsDialog(final ButtonHandler activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setTitle(R.string.ppv_funds_title);
        builder.setMessage(R.string.ppv_funds_message);
        builder.setPositiveButton(R.string.ppv_funds_button, null);
        builder.create().show();
    }
}
