/*
 * Builds the two pages of the new-and-recommended pager: position 0 is an on-demand showcase
 * fragment titled with the best-of string, and position 1 is a new NewSeriesFragment. As a state
 * pager adapter it may drop off-screen fragments and keep only their saved state, so getItem can
 * run again for the same position.
 */
package com.welravel.android.skyplus.component.newrecommended;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.newrecommended.series.NewSeriesFragment;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.OnDemandFragment;

public final class RecommendedPagerAdapter
extends FragmentStatePagerAdapter {
    public RecommendedPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        // The count is fixed at two; positions must match the activity's tab indices.
        return 2;
    }

    @Override
    public final Fragment getItem(int n) {
        Fragment fragment = null;
        switch (n) {
            case 0: {
                fragment = OnDemandFragment.newInstance("SHOWCASE", Suggestion.getApplication().getResources().getString(R.string.best_of_on_demand));
                break;
            }
            case 1: {
                fragment = new NewSeriesFragment();
            }
        }
        return fragment;
    }
}
