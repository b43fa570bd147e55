package com.welravel.android.skyplus.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welravel.android.skyplus.R;

/**
 * Tells the user that this version must be upgraded; its button opens the app's store page and
 * closes the splash.
 */
public final class UpgradeDialogFragment extends DialogFragment {

    public static UpgradeDialogFragment newInstance(String message) {
        UpgradeDialogFragment fragment = new UpgradeDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.upgrade_button, new DialogClickListener(this))
                .create();
    }

    void onDialogClick() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app on this device can open the store page.
        }
        getActivity().finish();
    }
}
