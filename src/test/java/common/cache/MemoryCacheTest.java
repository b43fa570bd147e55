package common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welravel.android.skyplus.StringPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {

    @Test
    public void regionsAreFoundByNameAndSplitByDefinition() {
        MemoryCache regions = new MemoryCache();

        StringPair londonHd = regions.getRegion("London HD");
        assertEquals(new StringPair("4101", "1"), londonHd);
        assertTrue(regions.isHdRegion(londonHd));
        assertEquals("London HD", regions.getRegionName(londonHd));
        assertEquals(regions.getRegionNames(true).indexOf("London HD"), regions.getRegionPosition(londonHd, true));
        assertEquals(-1, regions.getRegionPosition(londonHd, false));

        // The default selection (SharedState's 4097/1) is an SD region.
        StringPair defaultRegion = new StringPair("4097", "1");
        assertFalse(regions.isHdRegion(defaultRegion));
        assertTrue(regions.getRegionPosition(defaultRegion, false) >= 0);
    }

    @Test
    public void anUnknownRegionHasNoNameOrPosition() {
        MemoryCache regions = new MemoryCache();
        StringPair unknown = new StringPair("1", "99");

        assertNull(regions.getRegionName(unknown));
        assertFalse(regions.isHdRegion(unknown));
        assertEquals(-1, regions.getRegionPosition(unknown, true));
        assertNull(regions.getRegion("Atlantis"));
    }
}
