/*
 * Turns a blackout code string into a BlackoutType, ignoring case: M is mobile, B is broadband and
 * BM is both.
 */
package com.welravel.tvservices.datatypes;

/**
 * Enumeration for program blackout type.
 */
public enum BlackoutType {

    EPG_PROGRAM_BLACKOUT_UNKNOWN, // Unknown
    EPG_PROGRAM_BLACKOUT_MOBILE, // Mobile blackout
    EPG_PROGRAM_BLACKOUT_BROADBAND, // Broadband blackout
    EPG_PROGRAM_BLACKOUT_MOBILE_AND_BROADBAND, // Mobile and Broadband blackout
    EPG_PROGRAM_BLACKOUT_NOT_SET;

    public static BlackoutType parseBlackout(final String boStr) {

        BlackoutType blackoutType = EPG_PROGRAM_BLACKOUT_NOT_SET;

        // Null keeps NOT_SET. Any non-null string that matches none of the three codes becomes
        // UNKNOWN, so "MB" (the reverse of "BM") gives UNKNOWN.
        if (boStr != null) {
            blackoutType = EPG_PROGRAM_BLACKOUT_UNKNOWN;

            if (boStr.equalsIgnoreCase("M"))
                blackoutType = EPG_PROGRAM_BLACKOUT_MOBILE;
            else if (boStr.equalsIgnoreCase("B"))
                blackoutType = EPG_PROGRAM_BLACKOUT_BROADBAND;
            else if (boStr.equalsIgnoreCase("BM"))
                blackoutType = EPG_PROGRAM_BLACKOUT_MOBILE_AND_BROADBAND;
        }

        return blackoutType;

    }
}
