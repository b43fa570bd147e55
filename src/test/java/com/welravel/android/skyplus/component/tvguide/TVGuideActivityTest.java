/*
 * Loads three channels into the on-demand service and opens the TV guide. It checks that the grid
 * shows all three channels, then only the two genre-17 channels once that filter is picked.
 */
package com.welravel.android.skyplus.component.tvguide;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;

@RunWith(RobolectricTestRunner.class)
public class TVGuideActivityTest {

    @Test
    public void gridShowsTheChannelsOfTheChosenFilter() {
        // Entertainment is genre 12, Documentaries 17.
        Suggestion.getOnDemandService().setChannels(new ArrayList<Channel>(Arrays.asList(
                new Channel("101", 12, 0), new Channel("201", 17, 0), new Channel("202", 17, 1))));
        TVGuideActivity activity = Robolectric.buildActivity(TVGuideActivity.class).setup().get();
        GridListingsView grid = activity.tvGuideView.getGrid();
        // The adapter's count includes header views, so these are subtracted to leave channel rows
        // only.
        assertEquals(3, grid.getAdapter().getCount() - grid.getHeaderViewsCount());

        // filterClicked takes the genre from the view's tag, so a bare View tagged "17" is enough
        // to pick Documentaries.
        View documentaries = new View(activity);
        documentaries.setTag("17");
        activity.filterClicked(documentaries);

        assertEquals(2, grid.getAdapter().getCount() - grid.getHeaderViewsCount());
    }
}
