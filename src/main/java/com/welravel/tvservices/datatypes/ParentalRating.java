/*
 * Maps a rating marking string to a ParentalRating constant. Null or empty input yields NOT_SET.
 * Otherwise spaces are removed and the text is compared without regard to case, and text that
 * matches nothing gives UNKNOWN, which is distinct from UNDEFINED, the value for the explicit
 * marking "--".
 */
package com.welravel.tvservices.datatypes;

/**
 * Values for program parental rating.
 */
public enum ParentalRating {

    EPG_PARENTAL_RATING_UNKNOWN, // Unknown
    EPG_PARENTAL_RATING_18, // Certificate 18 Rating
    EPG_PARENTAL_RATING_15, // Certificate 15 Rating
    EPG_PARENTAL_RATING_12, // Certificate 12 Rating
    EPG_PARENTAL_RATING_PG, // Parental Guide Rating
    EPG_PARENTAL_RATING_UNIVERSAL, // Universal Rating
    EPG_PARENTAL_RATING_MANDATORY_PIN, // Mandatory Pin to watch the content
    EPG_PARENTAL_RATING_UNDEFINED, // Rating type not known
    EPG_PARENTAL_RATING_NOT_SET; // default value for parental rating

    public static ParentalRating parseRating(final String markingStr) {

        ParentalRating parentalRating = EPG_PARENTAL_RATING_NOT_SET;
        // A string made only of spaces passes this check, becomes empty after cleaning and ends as
        // UNKNOWN rather than NOT_SET.
        if (markingStr != null && markingStr.length() > 0) {
            // Only space characters are removed, so "1 2 A" becomes "12A" and matches the 12
            // rating, while a tab is kept and leads to UNKNOWN.
            String cleanMarkingStr = markingStr.replace(" ", "");

            parentalRating = EPG_PARENTAL_RATING_UNKNOWN;

            if (cleanMarkingStr.equalsIgnoreCase("18"))
                parentalRating = EPG_PARENTAL_RATING_18;
            else if (cleanMarkingStr.equalsIgnoreCase("15"))
                parentalRating = EPG_PARENTAL_RATING_15;
            else if (cleanMarkingStr.equalsIgnoreCase("12") || cleanMarkingStr.equalsIgnoreCase("12A"))
                parentalRating = EPG_PARENTAL_RATING_12;
            else if (cleanMarkingStr.equalsIgnoreCase("PG"))
                parentalRating = EPG_PARENTAL_RATING_PG;
            else if (cleanMarkingStr.equalsIgnoreCase("U"))
                parentalRating = EPG_PARENTAL_RATING_UNIVERSAL;
            else if (cleanMarkingStr.equalsIgnoreCase("MP"))
                parentalRating = EPG_PARENTAL_RATING_MANDATORY_PIN;
            else if (cleanMarkingStr.equalsIgnoreCase("--"))
                parentalRating = EPG_PARENTAL_RATING_UNDEFINED;
        }

        return parentalRating;

    }
}
