/*
 * Sets its view to GONE as soon as an animation starts, then forwards the start to the wrapped
 * listener; Suggestion.crossFade uses it on the outgoing view.
 */
package com.welravel.android.skyplus.helpers;

import android.view.View;
import android.view.animation.Animation;

final class HideOnStartListener extends ForwardingAnimationListener
{
    private View view;

    HideOnStartListener(Animation.AnimationListener listener, View view)
    {
        super(listener);
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        view.setVisibility(View.GONE);
        super.onAnimationStart(animation);
    }
}
