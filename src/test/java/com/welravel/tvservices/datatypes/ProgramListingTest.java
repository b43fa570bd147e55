/*
 * Decodes a JSON listing wrapped in "listings" into a ProgramListing. It checks the programme's
 * own fields, its airings and related programmes, and that two decodes of the same text are equal.
 * Malformed input must not throw and must leave a value equal to a default-built one.
 */
package com.welravel.tvservices.datatypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

public class ProgramListingTest {

    /**
     * "img" holds the text "null" and is expected back as "". The two "m" arrays differ only in
     * their fourth element, 1 against 0, which is what sets isHighDefinition to true for the
     * programme and false for the airing.
     */
    private static final String LISTING = "{\"listings\":{"
            + "\"prog\":{\"t\":\"News\",\"img\":\"null\",\"m\":[1234,5000,1,1,\"15\"],\"cid\":101,"
            + "\"dur\":1800,\"subtitleHearing\":true,\"hd\":1,"
            + "\"cast\":[{\"pid\":\"p1\",\"r\":\"actor\",\"n\":\"Ann\"}]},"
            + "\"airings\":[{\"t\":\"News\",\"m\":[99,7000,1,0,\"15\"],\"cid\":101,\"s\":7000}],"
            + "\"related\":[{\"t\":\"Weather\",\"eid\":5}]}}";

    @Test
    public void decodesProgrammeAiringsAndRelatedFromTheListingsWrapper() {
        ProgramListing listing = new ProgramListing(new StringReader(LISTING));

        assertEquals("News", listing.title);
        assertEquals("", listing.image);
        assertEquals(1234, listing.eventId);
        assertEquals(101, listing.channelId);
        assertEquals(1800, listing.lengthSeconds);
        assertTrue(listing.isHighDefinition);
        assertTrue(listing.hasSubtitles);
        assertTrue(listing.hd);

        assertEquals(1, listing.airings.size());
        assertEquals(99, listing.airings.get(0).eventId);
        assertEquals(7000, listing.airings.get(0).startTime);
        assertFalse(listing.airings.get(0).isHighDefinition);
        assertEquals(1, listing.relatedPrograms.size());
        assertEquals("Weather", listing.relatedPrograms.get(0).title);
        assertEquals(5, listing.relatedPrograms.get(0).eventId);

        assertEquals(listing, new ProgramListing(new StringReader(LISTING)));
    }

    @Test
    public void malformedInputLeavesTheDefaults() {
        // The input is cut off inside an array.
        ProgramListing listing = new ProgramListing(new StringReader("{\"listings\": [unclosed"));

        assertEquals("", listing.title);
        assertEquals(0, listing.eventId);
        assertTrue(listing.airings.isEmpty());
        assertEquals(new ProgramListing(), listing);
    }
}
