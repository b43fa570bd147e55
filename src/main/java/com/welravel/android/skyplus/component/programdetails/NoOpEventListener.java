/*
 * Picasso image-load callback that ignores both outcomes; the activity passed to the constructor
 * is not kept.
 */
package com.welravel.android.skyplus.component.programdetails;

final class NoOpEventListener
      implements com.squareup.picasso.Callback {

  NoOpEventListener(ProgramDetailsBaseActivity activity) {
    /* do nothing */
  }

  @Override
  public void onError() {
    /* do nothing */
  }

  @Override
  public void onSuccess() {
    /* do nothing */
  }
}
