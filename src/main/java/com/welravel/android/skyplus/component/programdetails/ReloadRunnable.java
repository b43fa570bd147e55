/*
 * Refreshes the activity's related content and then its STB metadata, in that order, without
 * touching the loading flag.
 */
package com.welravel.android.skyplus.component.programdetails;

final class ReloadRunnable
      implements Runnable {

  private ProgramDetailsBaseActivity activity;

  ReloadRunnable(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void run() {

    activity.refreshRelatedContent();
    activity.updateStbMetadata();
  }
}
