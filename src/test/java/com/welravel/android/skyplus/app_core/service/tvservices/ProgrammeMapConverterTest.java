/*
 * Checks that the Gson instance on LegacyEPGServicesApiManager reads a ProgrammeMap's listings
 * when other top-level keys surround them, here an object ttl before and a number n after.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import static org.junit.Assert.assertEquals;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;

import org.junit.Test;

import java.util.List;

public class ProgrammeMapConverterTest {

    @Test
    public void listingsAreReadPastOtherTopLevelKeys() {
        LegacyEPGServicesApiManager manager = new LegacyEPGServicesApiManager("http://localhost", null, null);
        // Listings map a channel id to programme arrays; s holds the start time in seconds and t
        // the title.
        String json = "{\"ttl\":{\"a\":[1,2]},\"listings\":{\"1402\":"
                + "[{\"m\":[\"77\",1800],\"s\":1700000000,\"t\":\"News\",\"d\":\"The news\"}]},\"n\":3}";

        ProgrammeMap map = manager.gson.fromJson(json, ProgrammeMap.class);

        List<ProgrammeDetail> programmes = map.getProgrammesByChannel().get("1402");
        assertEquals(1, programmes.size());
        assertEquals("News", programmes.get(0).getTitle());
        // The start time is compared as a long, since 1700000000 is read as seconds.
        assertEquals(1700000000L, programmes.get(0).getStartTimeInSeconds());
    }
}
