package com.welravel.android.skyplus.app_core.c;

import java.util.Arrays;
import java.util.List;

/**
 * The ProductCodeBuilder builds a product code from the channel, hd package and premium channel package data.
 * Product codes comprise 4 tags. Region, Hdbase, Sports and Movies
 *
 * Region:- Variable. UK | ROI
 * Hdbase:- Variable. HDPREMIUM | HDBASIC | HD | NONE
 * Sports:- Variable. SPORTS | NONE
 * Movies:- Variable. MOVIES | NONE
 *
 * SH_[REGION]_[HDBASE]_[SPORTS]_[MOVIES]
 */
public final class ProductCodeBuilder
{
    /**
     * Fixed-size list. A channel counts as ROI only if its id is in this list and the country code
     * is "50".
     */
    private static List<String> ROI_CHANNEL_IDS = Arrays.asList("4100", "4104");

    private String channelId;
    private String countryCode;
    private List<String> packageNames;

    /**
     * packageNames must not be null, because buildCode calls contains on it for every tag.
     */
    public ProductCodeBuilder(final String channelId, final String countryCode, final List<String> packageNames)
    {
        this.channelId = channelId;
        this.countryCode = countryCode;
        this.packageNames = packageNames;
    }

    /**
     * Builds a product code based on the channels current information.
     * @return A generated product code for the associated channel.
     */
    public final String buildCode()
    {
        String productCodePattern = "SH_%s_%s_%s_%s";

        // Work out the locale
        String locale = "UK";
        // A null or different country code, or an unlisted channel, leaves the region as UK.
        if ("50".equals(countryCode) && ROI_CHANNEL_IDS.contains(channelId))
        {
            locale = "ROI";
        }

        // HD Package will either be HDPREMIUM, HDBASIC, HD, or NONE in that order of priority
        String HDPackage = "NONE";
        // Package names must match exactly, including case. When several HD packages are present,
        // the first match in this chain decides.
        if (packageNames.contains("SKY_HDPREMIUM"))
        {
            HDPackage = "HDPREMIUM";
        }
        else if (packageNames.contains("SKY_HDBASIC"))
        {
            HDPackage = "HDBASIC";
        }
        else if (packageNames.contains("SKY_HD"))
        {
            HDPackage = "HD";
        }

        // Sports tag is SPORTS if the sports package is present, else NONE
        String type = "NONE";
        if (packageNames.contains("SKY_SP3"))
        {
            type = "SPORTS";
        }

        // Movies tag is MOVIES if the movies package is present, else NONE
        String premiumChannel = "NONE";
        if (packageNames.contains("SKY_MG"))
        {
            premiumChannel = "MOVIES";
        }

        // Assemble the product code. SH_[REGION]_[HDBASE]_[SPORTS]_[MOVIES].
        return String.format(productCodePattern, locale, HDPackage, type, premiumChannel);
    }

}
