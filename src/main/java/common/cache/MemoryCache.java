/*
 * Parses the region table once, in the constructor, into a map from region name to its bouquet
 * pair, kept in file order, and into two name lists split by the hd field. Lookups by pair scan
 * that map and take the first name whose pair is equal, and the position and HD checks both go
 * through that lookup.
 */
package common.cache;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The region table, read from res/raw/regions.csv: one region a line, "name,bouquet,subBouquet,hd".
 */
public final class MemoryCache {

    private final Map<String, StringPair> regions = new LinkedHashMap<String, StringPair>();

    private final List<String> hdNames = new ArrayList<String>();

    private final List<String> sdNames = new ArrayList<String>();

    public MemoryCache() {
        String table = SkyPlusUtils.readRawResource(R.raw.regions);
        // An unreadable table leaves everything empty, so the name lists are empty and the lookups
        // give null, -1 or false.
        if (table == null) {
            return;
        }
        for (String line : table.split("\n")) {
            // Trimming drops a trailing carriage return before the hd field is read;
            // North,10,2,true maps North to (10, 2) and lists it as HD.
            String[] fields = line.trim().split(",");
            if (fields.length < 4) {
                continue;
            }
            regions.put(fields[0], new StringPair(fields[1], fields[2]));
            (Boolean.parseBoolean(fields[3]) ? hdNames : sdNames).add(fields[0]);
        }
    }

    public List<String> getRegionNames(boolean hd) {
        return hd ? hdNames : sdNames;
    }

    /** The region's position in the HD or SD list, or -1 when it is not there. */
    public int getRegionPosition(StringPair region, boolean hd) {
        return getRegionNames(hd).indexOf(getRegionName(region));
    }

    public String getRegionName(StringPair region) {
        for (Map.Entry<String, StringPair> entry : regions.entrySet()) {
            if (entry.getValue().equals(region)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public boolean isHdRegion(StringPair region) {
        return hdNames.contains(getRegionName(region));
    }

    public StringPair getRegion(String name) {
        return regions.get(name);
    }
}
