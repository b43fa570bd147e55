/*
 * Finds the required continue button in the source view and attaches a click listener built from
 * this injector and the target activity. ButterKnife's findRequiredView throws when the view is
 * missing, naming the method in its message. reset has nothing to undo, since no fields are bound.
 */
package com.welravel.android.skyplus.component.skymobile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

/**
 * Wires the continue button; there are no fields to assign.
 */
public class SkyMobileFeaturesIntroActivity$$ViewInjector<T extends SkyMobileFeaturesIntroActivity>
implements Injector<T> {
    public void inject(Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source,
                                             R.id.sky_mobile_features_continue_button,
                                             "method 'continueClick'"))
        .setOnClickListener(new IntroContinueClickListener(this, target));
    }

    public void reset(T target) {
    }
}
