/*
 * Dialog about pay-per-view charges, with a delete-recording button, a cancel button and a
 * don't-show-again checkbox; it shows one of two messages depending on whether charges apply. The
 * checkbox writes an account preference whose key also depends on that flag. The two buttons
 * dismiss the dialog and forward the click, with the original view, to the listener set by the
 * caller.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.Suggestion;

public final class PpvChargesDialog extends DialogFragment implements View.OnClickListener {
    private View.OnClickListener clickListener;
    private boolean chargesApply;

    /**
     * The flag goes into the fragment arguments rather than a field, so it is still there when the
     * framework recreates the fragment.
     */
    public static PpvChargesDialog newInstance(boolean chargesApply) {
        PpvChargesDialog fragment = new PpvChargesDialog();
        Bundle args = new Bundle();
        args.putBoolean("charges_apply", chargesApply);
        fragment.setArguments(args);
        return fragment;
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The caller tells the buttons apart by the view id of v.
     */
    @Override
    public final void onClick(View v) {
        boolean shouldShow = true;
        // Checkbox taps only save the preference and leave the dialog open. The stored value is
        // the opposite of the box: checked stores false, unchecked stores true.
        if (v.getId() == R.id.dialog_dont_show_again_checkbox) {
            boolean checked = ((CheckBox) v).isChecked();
            if (this.chargesApply) {
                StringBuilder sb = new StringBuilder("should_show_ppv_charges_apply_dialog");
                if (checked) {
                    shouldShow = false;
                }
                Suggestion.getAccount().putBooleanPreference(sb.toString(), shouldShow);
                return;
            }
            StringBuilder sb2 = new StringBuilder("should_show_ppv_charges_none_dialog");
            if (checked) {
                shouldShow = false;
            }
            Suggestion.getAccount().putBooleanPreference(sb2.toString(), shouldShow);
            return;
        }
        // The dialog is dismissed before the listener runs.
        dismiss();
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DisplayConfig.isTablet) {
            setStyle(1, R.style.sky_custom_dialog);
        } else {
            setStyle(1, R.style.sky_custom_dialog_fullscreen);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pay_per_view_delete_charges_layout, container, false);
        // chargesApply is set here, so onClick relies on the view having been created. When
        // charges apply, the layout's own message text is kept.
        this.chargesApply = getArguments().getBoolean("charges_apply");
        if (!this.chargesApply) {
            ((TextView) rootView.findViewById(R.id.ppv_charges_message)).setText(getString(R.string.ppv_charges_none_message));
        }
        // All three controls send their clicks to this fragment's onClick.
        rootView.findViewById(R.id.dialog_dont_show_again_checkbox).setOnClickListener(this);
        rootView.findViewById(R.id.ppv_charges_delete_recording).setOnClickListener(this);
        rootView.findViewById(R.id.ppv_charges_cancel).setOnClickListener(this);
        return rootView;
    }
}
