package com.welravel.android.skyplus.component.tvguide;

/**
 * Unless scrolledFlag is set, selects the first visible row that the activity saved (its dayIndex)
 * in the grid, then calls jumpToNonFollowingProgram(true).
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
