package com.welravel.android.skyplus.component.programdetails;

/**
 * Calls notifyExpiry on the activity from b() and ignores a().
 */
final class ProgramDetailsEventListener
      implements com.squareup.a.m {

  private ProgramDetailsBaseActivity activity;

  ProgramDetailsEventListener(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void b() {

    activity.notifyExpiry();
  }

  @Override
  public void a() {
    // do nothing
  }
}
