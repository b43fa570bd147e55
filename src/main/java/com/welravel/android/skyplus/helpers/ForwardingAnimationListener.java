/*
 * Wraps an optional AnimationListener and passes each of the three animation callbacks on to it,
 * doing nothing when the wrapped listener is null. Subclasses override a callback to add work and
 * call super to keep forwarding.
 */
package com.welravel.android.skyplus.helpers;

import android.view.animation.Animation;

class ForwardingAnimationListener implements Animation.AnimationListener
{
    private Animation.AnimationListener listener;

    public ForwardingAnimationListener(Animation.AnimationListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        if (listener != null)
            listener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        if (listener != null)
            listener.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        if (listener != null)
            listener.onAnimationStart(animation);
    }
}
