/*
 * Dialog fragment that asks the user to confirm archiving a recording. It shows as a floating
 * dialog on tablets and full screen on other devices. onCreateView inflates the layout and gives
 * this fragment to three click listeners. Those listeners read and write its package-visible
 * listener and dontShowAgain fields.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;

public class ArchiveConfirmationDialog extends DialogFragment {
    public static final String TAG = ArchiveConfirmationDialog.class.getSimpleName();
    /**
     * Set by DontShowAgainClickListener from the checkbox state. It is package-visible so that
     * listener can write it.
     */
    boolean dontShowAgain;
    /**
     * ConfirmClickListener calls archiveRecording() on this without a null check, so setListener
     * must be called before the confirm button is pressed.
     */
    ButtonHandler listener;
    private Button confirmButton;
    private Button cancelButton;
    private View dontShowAgainCheckbox;

    public final void setListener(ButtonHandler buttonHandler) {
        this.listener = buttonHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it must be in place before the dialog is built.
        if (DisplayConfig.isTablet) {
            setStyle(STYLE_NO_TITLE, R.style.sky_custom_dialog);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.sky_custom_dialog_fullscreen);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.archive_confirmation_dialog_fragment, container);

        confirmButton = (Button) rootView.findViewById(R.id.archive_confirmation_dialog_fragment_button_confirm);
        cancelButton = (Button) rootView.findViewById(R.id.archive_confirmation_dialog_fragment_button_cancel);
        dontShowAgainCheckbox = rootView.findViewById(R.id.dialog_dont_show_again_checkbox);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        dontShowAgainCheckbox.setOnClickListener(new DontShowAgainClickListener(this));
        return rootView;
    }
}
