package com.welravel.android.skyplus.component.programdetails;

/**
 * Implements the same callbacks but does nothing in either.
 */
final class NoOpEventListener
      implements com.squareup.a.m {

  NoOpEventListener(ProgramDetailsBaseActivity activity) {
    /* do nothing */
  }

  @Override
  public void b() {
    /* do nothing */
  }

  @Override
  public void a() {
    /* do nothing */
  }
}
