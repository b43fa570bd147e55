/*
 * Checks that clicking the Region row's background in the settings list starts
 * ChangeRegionActivity. Rows are created straight from the adapter rather than read from the
 * ListView's laid-out children.
 */
package com.welravel.android.skyplus.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.activity.settings.change_region.ChangeRegionActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void aRowOpensItsScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.settings_list_view);
        ListAdapter rows = list.getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row with its own click listener,
            // so clicking it works without layout.
            View row = rows.getView(i, null, list);
            if ("Region".equals(((TextView) row.findViewById(R.id.settings_row_text)).getText().toString())) {
                // The click goes to the row's background view, not to the row itself.
                row.findViewById(R.id.settings_row_background).performClick();
            }
        }
        // If no row reads Region, nothing starts, next is null, and the following line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeRegionActivity.class.getName(), next.getComponent().getClassName());
    }
}
