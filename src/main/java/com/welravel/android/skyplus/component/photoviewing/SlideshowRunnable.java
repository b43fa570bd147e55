/*
 * Advances the pager one page with animation, then reposts itself on the activity's handler five
 * seconds later, repeating until it is removed from that handler.
 */
package com.welravel.android.skyplus.component.photoviewing;

final class SlideshowRunnable implements Runnable {
    private PhotoViewPagerActivity activity;

    SlideshowRunnable(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mViewPager.setCurrentItem(activity.mViewPager.getCurrentItem() + 1, true);
        activity.handler.postDelayed(this, 5000L);
    }
}
