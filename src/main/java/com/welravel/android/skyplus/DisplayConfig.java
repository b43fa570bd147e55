package com.welravel.android.skyplus;

/**
 * The Class DisplayConfig.
 */
public final class DisplayConfig {

    /**
     * Number of pixels wide.
     */
    public static int widthPixels;

    /**
     * Number of pixels high.
     */
    public static int heightPixels;

    /** Screen pixel density in Dpi. */
    public static int densityDpi = 160;

    /** Density is dots per inch value relative to the reference standard of 160 dpi. */
    public static float density = 1.0f;

    /**
     * Identifies whether the display is tablet or mobile.
     */
    public static boolean isTablet;

    /**
     * Utility method to convert density pixels to device pixels.
     * 
     * @param dp
     *            density pixel value
     * @return corresponding pixel value
     */
    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative dp. For example, 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) ((dp * density) + 0.5);
    }

}
