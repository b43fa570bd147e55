/*
 * Opens the feed-count screen twice for the same box and checks that two is selected at first. A
 * count picked on the first screen must be the one selected on the second.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welravel.android.skyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The satellite feed count chosen for a box is kept for that box.
 */
@RunWith(RobolectricTestRunner.class)
public class StbFeedsActivityTest {

    /**
     * Each call builds a new activity with the same name and ID extras, so the second screen can
     * show the first choice only if it was stored against that ID.
     */
    private StbFeedsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StbFeedsActivity.class)
                .putExtra("deviceName", "HD Box").putExtra("deviceID", "0123456789");
        return Robolectric.buildActivity(StbFeedsActivity.class, intent).setup().get();
    }

    @Test
    public void theChosenFeedCountIsShownAgainForTheBox() {
        StbFeedsActivity feeds = open();
        assertTrue(feeds.findViewById(R.id.stb_feeds_button_two).isSelected());

        feeds.findViewById(R.id.stb_feeds_button_one).performClick();
        // Lets the debounced buttons take taps again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feeds.findViewById(R.id.resyncToBox).isEnabled());

        StbFeedsActivity again = open();
        assertTrue(again.findViewById(R.id.stb_feeds_button_one).isSelected());
        assertFalse(again.findViewById(R.id.stb_feeds_button_two).isSelected());
    }
}
