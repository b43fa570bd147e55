/*
 * Opens the region screen on its default stored selection, then checks the shown name, the SD/HD
 * toggle and the list size. It then switches to HD and picks a region by name. Choosing Midlands
 * HD saves its bouquet pair in the on-demand service and updates both the shown name and the
 * toggle.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The region screen over the region table (common.cache.MemoryCache, res/raw/regions.csv).
 */
@RunWith(RobolectricTestRunner.class)
public class RegionChoiceTest {

    @Test
    public void theStoredRegionIsShownAndAnotherIsSavedByName() {
        ChangeRegionActivity activity = Robolectric.buildActivity(ChangeRegionActivity.class).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.region_name);
        ListAdapter list = ((android.widget.ListView) activity.findViewById(R.id.region_listview)).getAdapter();

        // The default selection 4097/1 is the SD region London.
        assertEquals("London", name.getText().toString());
        assertTrue(activity.findViewById(R.id.region_button_sd).isSelected());
        // The SD list for the default selection has five regions.
        assertEquals(5, list.getCount());

        activity.findViewById(R.id.region_button_hd).performClick();
        assertTrue(activity.findViewById(R.id.region_button_hd).isSelected());
        // The HD toggle swaps the list to HD names, so the first entry becomes London HD.
        assertEquals("London HD", list.getItem(0));

        activity.onRegionSelected("Midlands HD");
        // The region name is mapped back to its table row, and Midlands HD saves the pair 4101/2
        // as the bouquet selection.
        assertEquals(new StringPair("4101", "2"), Suggestion.getOnDemandService().getBouquetSelection());
        assertEquals("Midlands HD", name.getText().toString());
        // Choosing an HD region turns the SD button off.
        assertFalse(activity.findViewById(R.id.region_button_sd).isSelected());
    }
}
