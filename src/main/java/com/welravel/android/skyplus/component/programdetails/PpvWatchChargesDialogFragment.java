/*
 * Dialog about pay-per-view watch charges, built from a status text and an expiry time that
 * newInstance passes through the arguments. The title and message are made by formatting string
 * resources with those values. One onClick serves three views: the don't-show-again checkbox
 * writes a preference and leaves the dialog open, while the watch and cancel buttons dismiss it
 * and forward the click to the action listener.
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

final public class PpvWatchChargesDialogFragment
      extends DialogFragment
      implements View.OnClickListener {

  private View.OnClickListener actionListener;

  public static PpvWatchChargesDialogFragment newInstance(String value, String time) {
    final PpvWatchChargesDialogFragment fragment
          = new PpvWatchChargesDialogFragment();

    final Bundle args = new Bundle();
    args.putString("programme_status", value);
    args.putString("expiry_time", time);
    fragment.setArguments(args);
    return fragment;
  }

  public void setActionListener(View.OnClickListener listener) {
    actionListener = listener;
  }

  @Override
  public void onClick(View v) {

    if (v.getId() == R.id.dialog_dont_show_again_checkbox) {
      final boolean checked = ((CheckBox) v).isChecked();
      // The preference is stored inverted: a ticked box saves false under
      // should_show_ppv_watch_charges_dialog, and an unticked box saves true.
      Suggestion.getAccount().putBooleanPreference("should_show_ppv_watch_charges_dialog", !checked);
    } else {
      dismiss();

      if (null != actionListener) {
        actionListener.onClick(v);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final int theme;

    if (DisplayConfig.isTablet) {
      theme = R.style.sky_custom_dialog;
    } else {
      theme = R.style.sky_custom_dialog_fullscreen;
    }

    setStyle(STYLE_NO_TITLE, theme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    // Unlike the other PPV dialogs, this one inflates against the container without attaching to
    // it, so the root keeps its layout params.
    final View layout = inflater
          .inflate(R.layout.pay_per_view_watch_charges_layout, container, false);

    // programme_status must be non-null because it is lower-cased before it goes into the title
    // format; for example, RENTED appears as rented.
    final String statusText = getArguments().getString("programme_status").toLowerCase();
    final String watchTitle = String.format(getString(R.string.ppv_charges_watch_title), statusText);

    final String expiryTime = getArguments().getString("expiry_time");
    final String watchMessage = String.format(getString(R.string.ppv_charges_watch_message), expiryTime);

    final TextView titleText = (TextView) layout
            .findViewById(R.id.ppv_charges_title);
    final TextView messageText = (TextView) layout
            .findViewById(R.id.ppv_charges_message);

    titleText.setText(watchTitle);
    messageText.setText(watchMessage);

    layout.findViewById(R.id.dialog_dont_show_again_checkbox).setOnClickListener(this);
    layout.findViewById(R.id.ppv_charges_watch_recording)
          .setOnClickListener(this);
    layout.findViewById(R.id.ppv_charges_cancel)
          .setOnClickListener(this);

    return layout;
  }
}
