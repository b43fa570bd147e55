/*
 * Dialog with a pay-per-view message whose text depends on whether the on-demand content is push
 * or pull. newInstance stores that flag in the arguments bundle, and onCreateView reads it back.
 * The cancel and watch buttons both route to onClick, which dismisses the dialog and passes the
 * clicked view to any action listener the caller set.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.android.skyplus.R;

final public class PpvMessageDialogFragment
      extends DialogFragment
      implements View.OnClickListener {

  private View.OnClickListener actionListener;

  /**
   * An empty public constructor lets the framework recreate the fragment; the flag survives
   * through the arguments rather than a field.
   */
  public PpvMessageDialogFragment() {
  }

  public static PpvMessageDialogFragment newInstance(boolean isVodTypePush) {
    final PpvMessageDialogFragment ppvMessageDialogFragment
          = new PpvMessageDialogFragment();

    final Bundle args = new Bundle();
    args.putBoolean("vod_type", isVodTypePush);
    ppvMessageDialogFragment.setArguments(args);
    return ppvMessageDialogFragment;
  }

  /**
   * The listener is a plain field, not saved in the bundle, so after the fragment is recreated it
   * stays null until set again.
   */
  public void setActionListener(View.OnClickListener clickListener) {
    actionListener = clickListener;
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before forwarding; the listener receives the clicked button itself
    // and can tell cancel from watch by its id.
    dismiss();
    if (null != actionListener) {
      actionListener.onClick(v);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NO_TITLE, R.style.sky_custom_dialog);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

    final View layout = inflater.inflate(R.layout.pay_per_view_message_layout,
          null);
    final TextView ppvMessageTextView = (TextView) layout
          .findViewById(R.id.ppv_message_text);
    final Button cancelBtn = (Button) layout
          .findViewById(R.id.action_button_ppv_cancel);
    final Button watchBtn = (Button) layout
          .findViewById(R.id.action_button_ppv_watch);

    cancelBtn.setOnClickListener(this);
    watchBtn.setOnClickListener(this);

    final boolean isPushVod = getArguments().getBoolean("vod_type");
    if (isPushVod) {
      ppvMessageTextView.setText(getString(R.string
            .action_button_ppv_message_text_push_vod));
    } else {
      ppvMessageTextView.setText(getString(R.string
            .action_button_ppv_message_text_pull_vod));
    }

    return layout;
  }
}
