package com.welravel.android.skyplus.component.tvguide;

/**
 * Unless scrolledFlag is set, selects the activity's selected row in the grid, then calls
 * jumpToNonFollowingProgram(true).
 */
final class GuideScrollTask implements Runnable {

  private TvGuideView guideView;

  GuideScrollTask(final TvGuideView mainView) {
    this.guideView = mainView;
  }

  @Override
  public final void run() {

    if (!guideView.scrolledFlag) {
      int index = guideView.activity.getDayIndex();
      guideView.gridListings.setSelection(index);
      guideView.jumpToNonFollowingProgram(true);
    }
  }
}
