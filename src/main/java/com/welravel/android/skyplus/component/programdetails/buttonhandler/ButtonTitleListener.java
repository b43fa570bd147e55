/*
 * Sign-in callback that relabels action buttons under a root view when the sign-in result reports
 * isEthanEnabled(). Only the ids in buttonIds are checked. Of those, only the record-once,
 * record-series and remote-download ids change a label; any other id is skipped by the switch.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;

final class ButtonTitleListener implements SignInListener {
    private int[] buttonIds;
    private View rootView;
    private Activity activity;

    ButtonTitleListener(int[] ids, View view, Activity activity) {
        buttonIds = ids;
        rootView = view;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(SignInResult signInResult) {
        // Sky Q boxes use their own titles for the record and download buttons
        if (signInResult.isEthanEnabled()) {
            // Each button is looked up under rootView, so the layout must already be inflated when
            // sign-in succeeds. A missing view would make setText throw.
            for (int i : buttonIds) {
                switch (i) {
                    case R.id.action_button_record_once:
                        ((Button) rootView.findViewById(R.id.action_button_record_once)).setText(activity.getString(R.string.action_button_record_once_sky_q_title));
                        break;
                    case R.id.action_button_record_series:
                        ((Button) rootView.findViewById(R.id.action_button_record_series)).setText(activity.getString(R.string.action_button_record_series_sky_q_title));
                        break;
                    case R.id.action_button_remote_download:
                        ((Button) rootView.findViewById(R.id.action_button_remote_download)).setText(activity.getString(R.string.action_button_download_sky_q_title));
                        break;
                }
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
