/*
 * Maps a box model number to one of three releases, ordered oldest first, and compares two
 * releases by that order.
 */
package com.welravel.android.skyplus.component.stb.device;

import java.util.Arrays;
import java.util.List;

public enum BoxVersion {
    STB_VERSION_LESS_THAN_7, STB_VERSION_R7, STB_VERSION_R8_OR_ABOVE;

    // Declaration order, oldest first, used for comparisons
    private static List<BoxVersion> allValues = Arrays.asList(BoxVersion.values());
    private static boolean verbose = false;

    /**
     * Takes the characters from index 1 up to the first "." and reads them as a decimal number.
     * For example, "X10.2" gives 10 and "X9.0" gives 9. Null input, a missing "." or a non-numeric
     * part throws inside the try, and the method returns STB_VERSION_LESS_THAN_7.
     */
    public static BoxVersion parseVersion(String modelNumber) {
        int idx;
        try {
            String versionPart;
            versionPart = modelNumber.substring(1, modelNumber.indexOf("."));

            String message = "box version:" + versionPart;
            idx = Integer.parseInt(versionPart);
        } catch (Exception e) {
            return STB_VERSION_LESS_THAN_7;
        }

        // 10 or more maps to R8_OR_ABOVE and exactly 9 maps to R7. Everything lower, including 0
        // and negatives, maps to LESS_THAN_7.
        return idx >= 10 ? STB_VERSION_R8_OR_ABOVE
                : (idx == 9 ? STB_VERSION_R7 : STB_VERSION_LESS_THAN_7);
    }

    public static boolean isAtLeast(BoxVersion version, BoxVersion minVersion) {
        String message = "comparing if " + version + "is at least " + minVersion;

        // A null version has index -1, so it is never at least any real release.
        return allValues.indexOf(version) >= allValues.indexOf(minVersion);
    }
}
