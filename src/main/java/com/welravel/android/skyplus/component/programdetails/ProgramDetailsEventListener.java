package com.welravel.android.skyplus.component.programdetails;

/**
 * Resets the title margins on the activity when the image fails and ignores success.
 */
final class ProgramDetailsEventListener
      implements com.squareup.picasso.Callback {

  private ProgramDetailsBaseActivity activity;

  ProgramDetailsEventListener(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void onError() {

    ProgramDetailsBaseActivity.resetTitleMargins(activity);
  }

  @Override
  public void onSuccess() {
    // do nothing
  }
}
