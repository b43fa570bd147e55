/*
 * Animates a view's layout height linearly, from the height it has when the animation is built to
 * a given target. On every frame it writes the new height into the view's layout params and
 * requests a layout.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    private int mTargetHeight;
    private View mView;
    private int targetHeight;

    public HeightAnimation(View view, int targetHeight) {
        this.mView = view;
        this.mTargetHeight = targetHeight;
        // Holds the starting height, read once here. A view that has not yet been laid out reports
        // 0, so the animation would then start from 0.
        this.targetHeight = view.getHeight();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear step: starting at 100 with a target of 300, an interpolatedTime of 0.25 gives 100
        // + 200 × 0.25 = 150. The int cast truncates toward zero.
        int newHeight = (int) (((float) this.targetHeight) + (((float) (this.mTargetHeight - this.targetHeight)) * interpolatedTime));
        this.mView.getLayoutParams().height = newHeight;
        this.mView.requestLayout();
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public final boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds.
        return true;
    }
}
