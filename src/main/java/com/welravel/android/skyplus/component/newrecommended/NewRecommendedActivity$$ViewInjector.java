/*
 * Binds NewRecommendedActivity: stores its view pager, routes page selection to onPageChanged and
 * routes the two tab clicks to newSeriesClick and onDemandClick. findRequiredView throws if a view
 * is absent, naming the quoted field or method.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welravel.android.skyplus.R;

public class NewRecommendedActivity$$ViewInjector<T extends NewRecommendedActivity>
implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T newRecommendedActivity, Object object) {
        // The pager view is fetched once and used both for the field and for its listener.
        View view = (View)finder.findRequiredView(object, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        newRecommendedActivity.viewPager = (ViewPager)finder.castView(view, R.id.view_pager, "field 'viewPager'");
        ((ViewPager)view).setOnPageChangeListener(new PageChangeListener(this, newRecommendedActivity));
        ((View)finder.findRequiredView(object, R.id.new_recommended_tab_new_series, "method 'newSeriesClick'")).setOnClickListener(new NewSeriesClickListener(this, newRecommendedActivity));
        ((View)finder.findRequiredView(object, R.id.new_recommended_tab_best_of_on_demand, "method 'onDemandClick'")).setOnClickListener(new OnDemandClickListener(this, newRecommendedActivity));
    }

    @Override
    public void reset(T newRecommendedActivity) {
        // Only the pager field is cleared; the listeners stay attached to the views.
        newRecommendedActivity.viewPager = null;
    }
}
