package com.welravel.android.skyplus.shared.guide;

/**
 * Arbitrary metadata for a broadcast
 * 
 */
public final class Metadata
{
    /**
     * Every argument is discarded; instances hold no data.
     */
    public Metadata(String id, String name, String type, String value, String source, String extra) {
    }
}
