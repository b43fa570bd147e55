/*
 * Base keypad dialog fragment. onCreate picks PIN mode (four digits) or channel mode (three
 * digits) from its arguments, and onCreateView wires ten digit keys and a clear key to onClick.
 * Each digit is drawn into the next display box before the subclass's onDigitEntered hook runs,
 * and boxes are filled at the index equal to the digit count, so digits and displayBoxes stay in
 * step. While loading is true, a progress bar replaces the prompt and key presses are ignored.
 */
package com.welravel.android.skyplus.component.keypad;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.ArrayList;
import java.util.List;

public abstract class KeypadDialog extends DialogFragment implements View.OnClickListener,
        KeypadCallback {

    protected PlaybackModel stbService = Suggestion.getStbDeviceHelper();

    private TextView prompt;

    protected boolean pinEntry;

    protected int maxDigits;

    private View progressBar;

    private boolean loading;

    /**
     * Digits typed so far; digit i is shown in displayBoxes[i], and the size never exceeds
     * maxDigits.
     */
    protected List<Integer> digits = new ArrayList<Integer>();

    private List<TextView> displayBoxes = new ArrayList<TextView>();

    protected final void clearDigits() {
        // Removes from the end and blanks that box first, because the box index is the size before
        // removal; an empty list does nothing.
        while (digits.size() > 0) {
            displayBoxes.get(digits.size() - 1).setText("");
            digits.remove(digits.size() - 1);
        }
    }

    /**
     * Returns the next empty box. This is only valid while there are fewer digits than boxes,
     * which appendDigit ensures by checking maxDigits, which is at most 4.
     */
    private TextView currentDisplayBox() {
        return displayBoxes.get(digits.size());
    }

    protected final void setPinEntryMode(boolean isPinEntryMode) {
        // A fresh Bundle replaces any earlier arguments, so callers add extra keys after this
        // call, as PinEntryDialog.newInstance does.
        Bundle args = new Bundle();
        args.putBoolean("pin_entry", isPinEntryMode);
        setArguments(args);
    }

    public final boolean isPinEntry() {
        return pinEntry;
    }

    /**
     * Needs the views from onCreateView; while loading is true, onClick ignores every key,
     * including clear.
     */
    protected final void setLoading(boolean isLoading) {
        loading = isLoading;
        if (isLoading) {
            prompt.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            prompt.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (!loading) {
            switch (v.getId()) {
                case R.id.keypad_digit_0:
                    appendDigit(0);
                    break;
                case R.id.keypad_digit_1:
                    appendDigit(1);
                    break;
                case R.id.keypad_digit_2:
                    appendDigit(2);
                    break;
                case R.id.keypad_digit_3:
                    appendDigit(3);
                    break;
                case R.id.keypad_digit_4:
                    appendDigit(4);
                    break;
                case R.id.keypad_digit_5:
                    appendDigit(5);
                    break;
                case R.id.keypad_digit_6:
                    appendDigit(6);
                    break;
                case R.id.keypad_digit_7:
                    appendDigit(7);
                    break;
                case R.id.keypad_digit_8:
                    appendDigit(8);
                    break;
                case R.id.keypad_digit_9:
                    appendDigit(9);
                    break;
                // Clear empties the local digits before the subclass hook, so hooks see an empty
                // list.
                case R.id.keypad_clear:
                    clearDigits();
                    onClearPressed();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (DisplayConfig.isTablet) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sky_custom_dialog);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sky_custom_dialog_fullscreen);
        }

        // getArguments must be non-null, so instances come from a factory that called
        // setPinEntryMode; PIN mode takes 4 digits and channel mode takes 3.
        pinEntry = getArguments().getBoolean("pin_entry");
        maxDigits = pinEntry ? 4 : 3;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keypad_pin_popup, container, false);

        View title = view.findViewById(R.id.keypad_popup_title);
        prompt = (TextView) view.findViewById(R.id.keypad_popup_prompt);
        progressBar = view.findViewById(R.id.keypad_popup_progress_bar);

        // Added in order so that indexes 0 to 3 match digit positions.
        displayBoxes.add((TextView) view.findViewById(R.id.keypad_display_box0));
        displayBoxes.add((TextView) view.findViewById(R.id.keypad_display_box1));
        displayBoxes.add((TextView) view.findViewById(R.id.keypad_display_box2));
        displayBoxes.add((TextView) view.findViewById(R.id.keypad_display_box3));

        view.findViewById(R.id.keypad_digit_0).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_1).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_2).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_3).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_4).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_5).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_6).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_7).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_8).setOnClickListener(this);
        view.findViewById(R.id.keypad_digit_9).setOnClickListener(this);

        view.findViewById(R.id.keypad_clear).setOnClickListener(this);

        // Channel mode hides the fourth box with GONE since only three digits are taken, while
        // INVISIBLE keeps the title's space in the layout.
        if (!pinEntry) {
            title.setVisibility(View.INVISIBLE);
            prompt.setText(R.string.keypad_channel_popup_prompt);
            displayBoxes.get(3).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Ignores a digit once maxDigits are stored but still calls onDigitEntered on every press; PIN
     * digits show as bullets and channel digits as typed.
     */
    private void appendDigit(Integer digit) {
        if (digits.size() < maxDigits) {
            if (digits.size() < maxDigits) {
                if (pinEntry) {
                    currentDisplayBox().setText("\u2022");
                } else {
                    currentDisplayBox().setText(digit.toString());
                }
            }
            digits.add(digit);
        }

        onDigitEntered(digit);
    }
}
