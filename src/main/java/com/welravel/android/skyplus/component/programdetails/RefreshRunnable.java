/*
 * Clears the details' loading flag, then refreshes related content on the activity; details must
 * be non-null when it runs.
 */
package com.welravel.android.skyplus.component.programdetails;

final class RefreshRunnable
      implements Runnable {

  private ProgramDetailsBaseActivity activity;

  RefreshRunnable(final ProgramDetailsBaseActivity activity) {

    this.activity = activity;
  }

  @Override
  public void run() {

    activity.details.setLoading(false);
    activity.refreshRelatedContent();
  }
}
