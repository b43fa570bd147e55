/*
 * Builds a Branding from one JSON object and checks each getter. It covers string fields, a
 * numeric value read back as text, colours written with or without "#", an unparsable colour and a
 * missing key.
 */
package com.welravel.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BrandingTest {

    @Test
    public void readsNamesAndColoursWithOrWithoutTheHash() {
        Branding branding = new Branding("{\"bookmark\":\"HPBOXSETS\",\"background_image\":\"bg\","
                + "\"classification_title\":12,\"asset_title_color\":\"FF0000\","
                + "\"asset_date_color\":\"#80102030\",\"program_details_color\":\"not a colour\"}");

        assertEquals("HPBOXSETS", branding.getBookmark());
        assertEquals("bg", branding.getBackgroundImage());
        assertEquals("12", branding.getClassificationTitle());
        // "FF0000" has no alpha byte and comes back fully opaque, 0xFFFF0000, which equals
        // Color.RED.
        assertEquals(Integer.valueOf(Color.RED), branding.getAssetTitleColor());
        // "#80102030" has eight digits, read as alpha 0x80, then red 0x10, green 0x20 and blue
        // 0x30.
        assertEquals(Integer.valueOf(Color.argb(0x80, 0x10, 0x20, 0x30)), branding.getAssetDateColor());
        // "not a colour" gives null and does not throw.
        assertNull(branding.getProgramDetailsColor());
        assertNull(branding.getCrumbtrailImage());
    }
}
