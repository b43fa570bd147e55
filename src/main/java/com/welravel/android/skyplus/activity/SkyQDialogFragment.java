/*
 * Dialog fragment with no title that shows an alert with a message and two buttons. The positive
 * button goes to SkyQDismissListener and the negative one to SkyQGetAppListener. The style is set
 * in onCreate, the alert is built in onCreateDialog, and touching outside the dialog is enabled to
 * cancel it once the view exists.
 */
package com.welravel.android.skyplus.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.welravel.android.skyplus.R;

public final class SkyQDialogFragment extends DialogFragment{

    public static SkyQDialogFragment newInstance(){
        SkyQDialogFragment fragment = new SkyQDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sky_custom_dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The alert is built on a ContextThemeWrapper, so it uses the Theme_SuperPlanner style
        // rather than the activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.Theme_SuperPlanner));
        builder.setTitle(getString(R.string.sky_q_label))
                .setMessage(getString(R.string.dialog_sky_q_message))
                .setPositiveButton(getString(R.string.dialog_sky_q_cancel_button), new SkyQDismissListener(this))
                .setNegativeButton(getString(R.string.dialog_sky_q_get_app_button), new SkyQGetAppListener(this));

        return builder.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getDialog can be null when the fragment is shown without a dialog, so it is checked
        // before use.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }

    }
}
