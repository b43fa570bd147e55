/*
 * Click listener that closes the given program details activity by calling finish on any click.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;

final class FinishOnClickListener
      implements View.OnClickListener {

  private ProgramDetailsBaseActivity activity;

  FinishOnClickListener(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

    activity.finish();
  }
}
