/*
 * Binds the search screen's tab buttons, their labels and counts, and the clear button from the
 * inflated layout onto the matching fields of a SearchActivity. It also wires the two tab buttons
 * to the activity's tab-selection handlers. ButterKnife calls inject once the views exist, and
 * reset clears the same fields afterwards.
 */
package com.welravel.android.skyplus.component.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.welravel.android.skyplus.R;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is missing, so every view
        // bound here must be in both the phone and the tablet layouts.
        view = (View) finder.findRequiredView(source, R.id.search_tab_tv_ondemand, "field 'tvButton' and method 'onDemandTabSelected'");
        target.tvButton = finder.castView(view, R.id.search_tab_tv_ondemand, "field 'tvButton'");
        // The debouncing listener ignores rapid repeat taps, so one quick double tap fires
        // onDemandTabSelected only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDemandTabSelected(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.search_tab_planner, "field 'plannerButton' and method 'plannerTabSelected'");
        target.plannerButton = finder.castView(view, R.id.search_tab_planner, "field 'plannerButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.plannerTabSelected(v);
            }
        });

        // The four label and count views are bound without listeners; only the two tab containers
        // react to taps.
        target.tvButtonText = finder.castView((View) finder.findRequiredView(source, R.id.search_tabs_container_tv_button, "field 'tvButtonText'"),
                R.id.search_tabs_container_tv_button, "field 'tvButtonText'");

        target.tvButtonCount = finder.castView((View) finder.findRequiredView(source, R.id.search_tabs_tv_count, "field 'tvButtonCount'"), R.id.search_tabs_tv_count,
                "field 'tvButtonCount'");

        target.plannerButtonText = finder.castView((View) finder.findRequiredView(source, R.id.search_tabs_container_planner_button, "field 'plannerButtonText'"),
                R.id.search_tabs_container_planner_button, "field 'plannerButtonText'");

        target.plannerButtonCount = finder.castView((View) finder.findRequiredView(source, R.id.search_tabs_planner_count, "field 'plannerButtonCount'"),
                R.id.search_tabs_planner_count, "field 'plannerButtonCount'");
        target.clearButton = finder.castView((View) finder.findRequiredView(source, R.id.search_clear_button, "field 'clearButton'"), R.id.search_clear_button,
                "field 'clearButton'");
    }

    @Override
    public void reset(T target) {
        // Nulls each field set by inject so the activity no longer holds those views; any use of
        // them after this throws a NullPointerException.
        target.tvButton = null;
        target.plannerButton = null;
        target.tvButtonText = null;
        target.tvButtonCount = null;
        target.plannerButtonText = null;
        target.plannerButtonCount = null;
        target.clearButton = null;
    }
}
