/*
 * Checks that two parses of the same asset-details JSON are equal, and that changing only the name
 * makes them unequal.
 */
package com.welravel.tvservices.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.StringReader;

import org.junit.Test;

public class EPGAssetDetailsTest {

    /**
     * The name is pasted into the JSON unescaped, so it must not contain quotes or backslashes.
     */
    private static EPGAssetDetails parse(String name) {
        return EPGAssetDetailsResponse.assetDetailsResponseFromReader(new StringReader(
                "{\"asset\":{\"programId\":123,\"name\":\"" + name + "\",\"duration\":5400}}")).getAssetDetails();
    }

    @Test
    public void theSameAssetFetchedTwiceIsEqualAndAnotherIsNot() {
        assertEquals(parse("Big Film"), parse("Big Film"));
        assertNotEquals(parse("Big Film"), parse("Other Film"));
    }
}
