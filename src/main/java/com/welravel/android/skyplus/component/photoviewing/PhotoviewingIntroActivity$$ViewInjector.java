/*
 * Butter Knife binding for PhotoviewingIntroActivity that only attaches a click listener to the
 * continue button, so reset has nothing to undo.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

/**
 * Wires the continue button; there are no fields to assign.
 */
public class PhotoviewingIntroActivity$$ViewInjector<T extends PhotoviewingIntroActivity>
implements Injector<T> {
    /**
     * The activity calls setContentView before ButterKnife.inject, so the button already exists
     * here; findRequiredView fails when the id is missing.
     */
    public void inject(Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source,
                                             R.id.photoviewing_continue_button,
                                             "method 'continueClick'"))
        .setOnClickListener(new ContinueClickListener(this, target));
    }

    public void reset(T target) {
    }
}
