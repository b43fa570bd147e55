/*
 * Completes the second half of a standby or power-on transition that the view records in
 * transitionState: when an animation using this listener starts, it fades the progress bar into
 * the standby or power-on panel, then clears the pending state.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.view.animation.Animation;

import com.welravel.android.skyplus.helpers.Suggestion;

final class FadeAnimationListener implements Animation.AnimationListener {

    private MediaRemoteView view;

    FadeAnimationListener(final MediaRemoteView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        if (view.transitionState == FadeTransition.FADE_TO_STANDBY) {
            Suggestion.crossFade(view.standbyProgressBar, view.standbyView, view.animationDuration, view.fadeListener);
        } else if (view.transitionState == FadeTransition.FADE_TO_POWERON) {
            Suggestion.crossFade(view.standbyProgressBar, view.powerOnView, view.animationDuration, view.fadeListener);

        }
        // Cleared even when nothing was pending, so later fades using this listener do nothing
        // until updateView records a new target.
        view.transitionState = null;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
    }
}
