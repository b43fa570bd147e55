/*
 * Lists image scales whose constant names encode an id, a width and a height, and picks the scale
 * nearest a requested width. getWidth and getHeight recover the dimensions by splitting the
 * constant name on underscores, so each constant must keep the EPG_IMAGE_SCALE_ID_n_Wwww_Hhhh
 * shape. findPortrait and findLandscape pass an orientation filter and a fallback scale to
 * findClosest. findClosest scans all constants in declaration order and keeps the one whose width
 * differs least from the request.
 */
package com.welravel.android.skyplus.app_core.b.a;

public enum EpgImageScale
{
    EPG_IMAGE_SCALE_ID_36_W472_H265(36),
    EPG_IMAGE_SCALE_ID_37_W223_H125(37),
    EPG_IMAGE_SCALE_ID_38_W204_H115(38),
    EPG_IMAGE_SCALE_ID_39_W256_H144(39),
    EPG_IMAGE_SCALE_ID_40_W456_H256(40),
    EPG_IMAGE_SCALE_ID_41_W430_H242(41),
    EPG_IMAGE_SCALE_ID_42_W197_H111(42),
    EPG_IMAGE_SCALE_ID_43_W141_H79(43),
    EPG_IMAGE_SCALE_ID_44_W335_H188(44),
    EPG_IMAGE_SCALE_ID_45_W110_H62(45),
    EPG_IMAGE_SCALE_ID_46_W392_H221(46),
    EPG_IMAGE_SCALE_ID_47_W168_H95(47),
    EPG_IMAGE_SCALE_ID_48_W294_H165(48),
    EPG_IMAGE_SCALE_ID_49_W126_H71(49),
    EPG_IMAGE_SCALE_ID_50_W196_H110(50),
    EPG_IMAGE_SCALE_ID_51_W84_H47(51),
    EPG_IMAGE_SCALE_ID_52_W147_H83(52),
    EPG_IMAGE_SCALE_ID_53_W63_H35(53),
    EPG_IMAGE_SCALE_ID_54_W629_H352(54),
    EPG_IMAGE_SCALE_ID_55_W297_H166(55),
    EPG_IMAGE_SCALE_ID_56_W272_H153(56),
    EPG_IMAGE_SCALE_ID_57_W341_H180(57),
    EPG_IMAGE_SCALE_ID_58_W608_H342(58),
    EPG_IMAGE_SCALE_ID_59_W573_H324(59),
    EPG_IMAGE_SCALE_ID_60_W263_H148(60),
    EPG_IMAGE_SCALE_ID_61_W188_H105(61),
    EPG_IMAGE_SCALE_ID_62_W447_H253(62),
    EPG_IMAGE_SCALE_ID_63_W147_H82(63),
    EPG_IMAGE_SCALE_ID_64_W523_H295(64),
    EPG_IMAGE_SCALE_ID_65_W224_H125(65),
    EPG_IMAGE_SCALE_ID_66_W392_H221(66),
    EPG_IMAGE_SCALE_ID_67_W168_H94(67),
    EPG_IMAGE_SCALE_ID_68_W261_H148(68),
    EPG_IMAGE_SCALE_ID_69_W112_H63(69),
    EPG_IMAGE_SCALE_ID_70_W196_H111(70),
    EPG_IMAGE_SCALE_ID_71_W85_H47(71),
    EPG_IMAGE_SCALE_ID_72_W1024_H576(72),
    EPG_IMAGE_SCALE_ID_73_W450_H253(73),
    EPG_IMAGE_SCALE_ID_74_W366_H206(74),
    EPG_IMAGE_SCALE_ID_75_W183_H103(75),
    EPG_IMAGE_SCALE_ID_76_W135_H76(76),
    EPG_IMAGE_SCALE_ID_77_W198_H112(77),
    EPG_IMAGE_SCALE_ID_78_W99_H56(78),
    EPG_IMAGE_SCALE_ID_79_W480_H270(79),
    EPG_IMAGE_SCALE_ID_80_W544_H306(80),
    EPG_IMAGE_SCALE_ID_81_W720_H405(81),
    EPG_IMAGE_SCALE_ID_82_W320_H180(82),
    EPG_IMAGE_SCALE_ID_83_W240_H135(83),
    EPG_IMAGE_SCALE_ID_84_W800_H450(84),
    EPG_IMAGE_SCALE_ID_85_W784_H442(85),
    EPG_IMAGE_SCALE_ID_86_W224_H126(86),
    EPG_IMAGE_SCALE_ID_87_W448_H252(87),
    EPG_IMAGE_SCALE_ID_88_W185_H104(88),
    EPG_IMAGE_SCALE_ID_89_W370_H208(89),
    EPG_IMAGE_SCALE_ID_90_W230_H129(90),
    EPG_IMAGE_SCALE_ID_91_W398_H224(91),
    EPG_IMAGE_SCALE_ID_92_W796_H448(92),
    EPG_IMAGE_SCALE_ID_93_W142_H80(93),
    EPG_IMAGE_SCALE_ID_94_W284_H160(94),
    EPG_IMAGE_SCALE_ID_95_W640_H360(95),
    EPG_IMAGE_SCALE_ID_96_W309_H174(96),
    EPG_IMAGE_SCALE_ID_97_W618_H348(97),
    EPG_IMAGE_SCALE_ID_98_W960_H540(98),
    EPG_IMAGE_SCALE_ID_99_W284_H380(99),
    EPG_IMAGE_SCALE_ID_100_W142_H190(100),
    EPG_IMAGE_SCALE_ID_101_W352_H470(101),
    EPG_IMAGE_SCALE_ID_102_W176_H235(102),
    EPG_IMAGE_SCALE_ID_103_W232_H308(103),
    EPG_IMAGE_SCALE_ID_104_W348_H462(104),
    EPG_IMAGE_SCALE_ID_105_W464_H617(105),
    EPG_IMAGE_SCALE_ID_106_W696_H924(106),
    EPG_IMAGE_SCALE_ID_107_W169_H220(107),
    EPG_IMAGE_SCALE_ID_108_W254_H330(108),
    EPG_IMAGE_SCALE_ID_109_W339_H441(109),
    EPG_IMAGE_SCALE_ID_110_W507_H660(110);

    /**
     * Stored from the constructor rather than parsed from the name; for every constant it equals
     * the number after ID_.
     */
    private final int id;

    EpgImageScale(int id)
    {
        this.id = id;
    }

    /**
     * Portrait means height greater than width; e.g. width 150 picks W142_H190 (delta 8) over
     * W169_H220 (delta 19).
     */
    public static EpgImageScale findPortrait(int width)
    {
        return findClosest(EPG_IMAGE_SCALE_ID_100_W142_H190, EpgImageScaleFilter.EPGImageScaleFilterPortrait, width);
    }

    private static EpgImageScale findClosest(EpgImageScale defaultScale, EpgImageScaleFilter filter, int width)
    {
        EpgImageScale closestKnownScale = defaultScale;
        // Because delta starts at 9999, the default is returned only when every matching scale's
        // width differs from the request by at least 9999.
        int delta = 9999;
        for (EpgImageScale scale : values())
        {
            // Both getters re-split the constant name on each call.
            final int scaleWidth = scale.getWidth();
            final int scaleHeight = scale.getHeight();
            //Check that the scale meets the provided filter options.
            final boolean isScaleCloserToProvidedValue = filter == EpgImageScaleFilter.EPGImageScaleFilterNone ||
                    (filter == EpgImageScaleFilter.EPGImageScaleFilterPortrait && scaleHeight > scaleWidth) ||
                    (filter == EpgImageScaleFilter.EPGImageScaleFilterLandscape && scaleWidth > scaleHeight);

            if (isScaleCloserToProvidedValue)
            {
                int tmp = Math.abs(scaleWidth - width);
                // Strict less-than keeps the earliest constant on a tie; e.g. landscape width 392
                // matches ID_46 and ID_66 with delta 0, and ID_46 wins.
                if (tmp < delta)
                {
                    closestKnownScale = scale;
                    delta = tmp;
                }
            }
        }

        return closestKnownScale;
    }

    /**
     * Landscape means width greater than height; e.g. width 500 picks W480_H270 (delta 20) over
     * W523_H295 (delta 23).
     */
    public static EpgImageScale findLandscape(int width)
    {
        return findClosest(EPG_IMAGE_SCALE_ID_36_W472_H265, EpgImageScaleFilter.EPGImageScaleFilterLandscape, width);
    }

    public final int getId()
    {
        return this.id;
    }

    /**
     * Relies on the enum's name as toString; EPG_IMAGE_SCALE_ID_43_W141_H79 splits into seven
     * parts, index 5 is W141, and dropping the W leaves 141.
     */
    public final int getWidth()
    {
        String string = toString();
        String scaleString = string.split("_")[5];
        String widthProperty = scaleString.substring(1);
        return Integer.parseInt(widthProperty);
    }

    /**
     * Same parse at index 6 after dropping the H; e.g. H79 gives 79.
     */
    public final int getHeight()
    {
        String string = toString();
        String scaleString = string.split("_")[6];
        String widthProperty = scaleString.substring(1);
        return Integer.parseInt(widthProperty);
    }
}
