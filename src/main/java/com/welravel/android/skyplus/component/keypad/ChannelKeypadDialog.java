/*
 * Acts when the last keypad box fills. In PIN mode it passes the four digits to the set-top box
 * service. In channel mode it looks up the three-digit number and then tunes to it, reports that
 * the channel is already tuned, or shows an error. A 15 second task clears the loading state,
 * onDismiss cancels all pending tasks, and a ChannelResultListener registered while resumed closes
 * the dialog once the current channel matches.
 */
package com.welravel.android.skyplus.component.keypad;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.view.ResultCallback;

public final class ChannelKeypadDialog extends KeypadDialog {

    int channelNumber;

    private Handler handler = new Handler();

    private ResultCallback<Void> resultListener = new ChannelResultListener(this);

    private Runnable resetTask = new ResetPromptTask(this);

    public static ChannelKeypadDialog newInstance(boolean isPinEntryMode) {
        ChannelKeypadDialog dialog = new ChannelKeypadDialog();
        dialog.setPinEntryMode(isPinEntryMode);

        return dialog;
    }

    @Override
    public final void onDigitEntered(Integer digit) {

        // appendDigit stores the digit before this hook runs, so the third press in channel mode
        // makes the size 3 here.
        if (digits.size() == maxDigits) {

            setLoading(true);

            if (pinEntry) {
                stbService.subscribeEvents(enteredDigits());
                handler.postDelayed(resetTask, 15000);

            } else {

                ChannelManager channelManager =
                        new ChannelManager(Suggestion.getOnDemandService());
                // A channelNumber of 0 marks a number with no known channel.
                channelNumber = Integer.valueOf(channelManager.findChannelIdForEpg(enteredDigits()));

                if (channelNumber != 0) {
                    if (channelNumber == stbService.getCurrentChannel()) {
                        dismiss();

                        Toast
                                .makeText(SkyPlusApplication.getAppContext(),
                                        R.string.keypad_channel_change_already_tuned_toast,
                                        Toast.LENGTH_SHORT).show();
                    } else {
                        // Tunes by the typed digits, not the looked-up id: typed 0 1 2 gives the
                        // string "012" and channel number 12.
                        Suggestion.getMediaRemote().tuneToChannelNumber(Integer.valueOf(enteredDigits()));

                        handler.postDelayed(resetTask, 15000);
                    }
                } else {
                    handler.postDelayed(new ChannelErrorTask(this), 400);
                }
            }

            // Runs for every outcome so the next entry starts at box 0, while input stays blocked
            // until setLoading(false) runs.
            clearDigits();
        }
    }

    @Override
    public final void onClearPressed() {
        // Do nothing
    }

    void showErrorPrompt(int promptResource) {
        TextView prompt = (TextView) getDialog().findViewById(R.id.keypad_popup_prompt);
        prompt.setText(promptResource);
        prompt.setTextColor(getActivity().getResources().getColor(R.color.pin_popup_prompt_error));
    }

    /**
     * Joins the digits in entry order, so [0, 4, 2] becomes "042" and leading zeros are kept.
     */
    private String enteredDigits() {
        String value = "";
        for (Integer digit : digits) {
            value += digit;
        }
        return value;
    }

    /**
     * Acts only in PIN mode after a reported failed attempt, and ends loading so the user can try
     * again.
     */
    public final void showPinErrorIfNeeded() {
        if (pinEntry && stbService.getFailedAttempts() > 0) {
            setLoading(false);

            showErrorPrompt(R.string.keypad_pin_popup_error_prompt);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        stbService.registerObserver(resultListener);
    }

    @Override
    public final void onPause() {
        super.onPause();

        stbService.removeObserver(resultListener);
    }

    @Override
    public final void onStart() {
        super.onStart();

        showPinErrorIfNeeded();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The null token removes every pending reset and error task, so none of them touches the
        // views after dismissal.
        handler.removeCallbacksAndMessages(null);

        if (pinEntry) {
            stbService.acknowledgeCount();
        }
    }
}
