package com.welravel.tvservices.datatypes;

/**
 * Enumeration for PPV status.
 */
public enum PpvStatus {
    /**
     * Only two states: EPG_PPV_FALSE is ordinal 0 and EPG_PPV_TRUE is ordinal 1.
     */
    EPG_PPV_FALSE, EPG_PPV_TRUE    // Program is PPV
}
