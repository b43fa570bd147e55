package com.welravel.android.skyplus.component.stb.planner.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Restoring a planner item sends its booking as an "RT:" code in hex.
 */
public class PlannerPropertiesTest {

    @Test
    public void restoreCodeIsTheBookingNumberInHex() {
        PlannerProperties item = new PlannerProperties();
        item.bookingRef = "BOOK:255";
        assertEquals("RT:ff", item.formatRtCode());

        item.bookingRef = null;
        assertEquals("", item.formatRtCode());
    }
}
