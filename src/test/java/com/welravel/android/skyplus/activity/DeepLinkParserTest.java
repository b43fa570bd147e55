/*
 * Checks DeepLinkParser on VIEW intents. programdetails links with two numeric ids and oddetails
 * links with one numeric id both parse. For each, getPathIds returns the ids followed by the full
 * link string. Other hosts, wrong segment counts, non-numeric ids and intents without data all
 * fail to parse.
 */
package com.welravel.android.skyplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeepLinkParserTest {

    private static DeepLinkParser parse(String uri) {
        return new DeepLinkParser(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void linksGiveTheirIdsAndTheLinkItself() {
        DeepLinkParser linear = parse("app://programdetails/1402/9876");
        assertTrue(linear.parse());
        assertTrue(linear.isProgramDetails());
        assertFalse(linear.isOddDetails());
        assertEquals(Arrays.asList("1402", "9876", "app://programdetails/1402/9876"), linear.getPathIds());

        DeepLinkParser onDemand = parse("app://oddetails/555");
        assertTrue(onDemand.parse());
        assertTrue(onDemand.isOddDetails());
        assertEquals(Arrays.asList("555", "app://oddetails/555"), onDemand.getPathIds());
    }

    @Test
    public void rejectsOtherHostsWrongSegmentCountsAndNonNumericIds() {
        assertFalse(parse("app://elsewhere/1/2").parse());
        // programdetails needs two ids, so a single id is rejected.
        assertFalse(parse("app://programdetails/1402").parse());
        assertFalse(parse("app://oddetails/abc").parse());
        // An intent with no data URI is rejected rather than throwing.
        assertFalse(new DeepLinkParser(new Intent()).parse());
    }
}
