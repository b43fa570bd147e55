/*
 * PIN dialog whose digits RemoteKeypadDialog forwards one by one as remote key codes to the
 * set-top box, so the four boxes only mirror the presses. When the fourth digit arrives, it shows
 * loading and schedules ClearPinTask after 15 seconds. A PinResultListener, registered only while
 * resumed, cancels that timeout and moves to the media remote once the box reports the expected
 * booking.
 */
package com.welravel.android.skyplus.component.keypad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.view.ResultCallback;

public final class PinEntryDialog extends RemoteKeypadDialog {

    /**
     * Package-private, like timeoutTask and programmeId, because PinResultListener reads them.
     */
    Handler handler = new Handler();

    private ResultCallback<Void> stbListener = new PinResultListener(this);
    Runnable timeoutTask = new ClearPinTask(this);

    String programmeId;

    public static PinEntryDialog newInstance(boolean forPurchase, String id) {
        PinEntryDialog dialog = new PinEntryDialog();
        // Must run first, because it creates the arguments Bundle that programme_id is then added
        // to.
        dialog.setPinEntryMode(true);
        Bundle args = dialog.getArguments();
        args.putString("programme_id", id);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public final void onDigitEntered(Integer digit) {
        super.onDigitEntered(digit);

        if (digits.size() == maxDigits) {
            setLoading(true);

            // ClearPinTask clears the boxes and the loading state if no matching booking arrives
            // in time.
            handler.postDelayed(timeoutTask, 15000L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        programmeId = getArguments().getString("programme_id");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        TextView title = (TextView) v.findViewById(R.id.keypad_popup_title);
        TextView prompt = (TextView) v.findViewById(R.id.keypad_popup_prompt);

        title.setText(getString(R.string.ppv_pin_entry_title));
        prompt.setText(getString(R.string.ppv_pin_entry_message));

        return v;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onPause() {
        super.onPause();

        stbService.removeObserver(stbListener);
    }

    @Override
    public final void onResume() {
        super.onResume();

        stbService.registerObserver(stbListener);
    }
}
