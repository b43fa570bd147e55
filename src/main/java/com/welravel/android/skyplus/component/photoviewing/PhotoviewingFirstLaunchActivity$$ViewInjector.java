/*
 * Attaches click listeners to the first-launch screen's two buttons: get-started forwards to
 * getStartedClick and no-thanks forwards to noThanksClick. If either id is missing, inject fails
 * with the quoted method name.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.welravel.android.skyplus.R;

public class PhotoviewingFirstLaunchActivity$$ViewInjector<T extends PhotoviewingFirstLaunchActivity>
implements Injector<T> {
    public void inject(Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source,
                                             R.id.photoviewing_get_started_button,
                                             "method 'getStartedClick'"))
        .setOnClickListener(new FirstLaunchGetStartedListener(this,
                                                              target));
        ((View) finder.findRequiredView(source,
                                             R.id.photoviewing_no_thanks_button,
                                             "method 'noThanksClick'"))
        .setOnClickListener(new NoThanksClickListener(this,
                                                      target));
    }

    /**
     * There is nothing to clear here, because inject stores no views on the target, only
     * listeners.
     */
    public void reset(T target) {
    }
}
