/*
 * Builds the activity and finds the pager and both tab views, then checks the starting selection,
 * clicks the second tab, and checks the pager position and both selection flags again.
 */
package com.welravel.android.skyplus.component.newrecommended;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welravel.android.skyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The two tabs turn the pager between Best of On Demand and New Series, and mark the page shown.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRecommendedActivityTest {

    @Test
    public void theNewSeriesTabTurnsToItsPage() {
        NewRecommendedActivity activity = Robolectric.buildActivity(NewRecommendedActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        View onDemand = activity.findViewById(R.id.new_recommended_tab_best_of_on_demand);
        View newSeries = activity.findViewById(R.id.new_recommended_tab_new_series);
        assertTrue(onDemand.isSelected());

        newSeries.performClick();
        // The click's effect is checked only after idling the main looper, so work the tab posts,
        // rather than runs at once, has been done.
        shadowOf(Looper.getMainLooper()).idle();

        // Page indexes start at 0, so 1 is the second page, the one the New Series tab stands for.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(newSeries.isSelected());
        assertFalse(onDemand.isSelected());
    }
}
