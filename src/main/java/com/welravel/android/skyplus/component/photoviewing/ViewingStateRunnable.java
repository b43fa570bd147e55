/*
 * Applies a viewing state to PhotoViewPagerActivity. It first hides the remove-from-TV overlay,
 * then stops the slideshow if slideshows are enabled and the state is anything but VIEWING, and
 * finally hands the state to handleViewingState with a null second argument.
 */
package com.welravel.android.skyplus.component.photoviewing;

import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingState;

final class ViewingStateRunnable implements Runnable {

    private PhotoViewPagerActivity activity;
    private ViewingState state;

    ViewingStateRunnable(PhotoViewPagerActivity activity, ViewingState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        activity.setRemoveFromTvOverlayVisible(false);
        if(state != ViewingState.VIEWING) {
            if(activity.slideshowEnabled) {
                activity.setSlideshowRunning(false);
            }
        }
        activity.handleViewingState(state, null);
    }
}
