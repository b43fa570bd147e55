package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

/**
 * Holds the scroll time in epoch milliseconds.
 */
final class ScrollTimeHolder {

    // Time the listings are scrolled to, shared by all channel pages
    public static long scrollTime = System.currentTimeMillis();
}
