/*
 * Dialog for a pay-per-view price step that shows either a PIN prompt or a purchase confirmation,
 * depending on the pin_required flag stored by newInstance. onCreate picks a floating dialog style
 * on tablets and a fullscreen one otherwise. Only the visible action button is wired to onClick,
 * which dismisses the dialog and forwards the click to the confirm listener if one is set.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;

final public class PpvPriceDialogFragment
      extends DialogFragment
      implements View.OnClickListener {

  private View.OnClickListener confirmListener;

  /**
   * With no constructor declared, the implicit default one is used when the framework recreates
   * the fragment, and the flag survives in the arguments.
   */
  public static PpvPriceDialogFragment newInstance(boolean pinRequired) {
    final PpvPriceDialogFragment fragment = new PpvPriceDialogFragment();

    final Bundle args = new Bundle();
    args.putBoolean("pin_required", pinRequired);
    fragment.setArguments(args);

    return fragment;
  }

  /**
   * Held only in a field, so it is lost if the fragment is recreated and must be set again.
   */
  public void setConfirmListener(View.OnClickListener confirmListener) {
    this.confirmListener = confirmListener;
  }

  @Override
  public void onClick(View v) {
    dismiss();

    if (null != confirmListener) {
      confirmListener.onClick(v);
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

    final View layout = inflater
          .inflate(R.layout.pay_per_view_price_layout, null);

    final boolean pinRequired = getArguments().getBoolean("pin_required");

    // With a PIN, the confirm message and button are hidden and the enter-PIN button gets the
    // listener; without one, the opposite pair is hidden and confirm gets it, so exactly one
    // action button is live.
    if (pinRequired) {
      ((ImageView) layout.findViewById(R.id.ppv_price_image))
            .setImageResource(R.drawable.tv_screen_pin);

      layout.findViewById(R.id.ppv_price_confirm_message)
            .setVisibility(View.GONE);
      layout.findViewById(R.id.ppv_price_confirm)
            .setVisibility(View.GONE);

      layout.findViewById(R.id.ppv_price_enter_pin)
            .setOnClickListener(this);
    } else {
      ((ImageView) layout.findViewById(R.id.ppv_price_image))
            .setImageResource(R.drawable.tv_screen_purchase);
      layout.findViewById(R.id.ppv_price_enter_pin_message)
            .setVisibility(View.GONE);
      layout.findViewById(R.id.ppv_price_enter_pin)
            .setVisibility(View.GONE);

      layout.findViewById(R.id.ppv_price_confirm)
            .setOnClickListener(this);
    }

    return layout;
  }
}
