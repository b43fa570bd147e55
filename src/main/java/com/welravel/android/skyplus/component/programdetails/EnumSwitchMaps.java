/*
 * Maps ordinals of ParentalRating and ProgramDetailsType to case numbers starting at 1, filled
 * once when the class loads; constants not listed stay 0. Each store sits in its own try, so a
 * constant missing at run time, which raises NoSuchFieldError, leaves only that entry unset.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.tvservices.datatypes.ParentalRating;

final class EnumSwitchMaps {

  static final int[] parentalRatingMap = new int[ParentalRating.values().length];
  static final int[] detailsTypeMap;

  static {
    try {
      parentalRatingMap[ParentalRating.EPG_PARENTAL_RATING_18.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      parentalRatingMap[ParentalRating.EPG_PARENTAL_RATING_15.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      parentalRatingMap[ParentalRating.EPG_PARENTAL_RATING_12.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      parentalRatingMap[ParentalRating.EPG_PARENTAL_RATING_PG.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      parentalRatingMap[ParentalRating.EPG_PARENTAL_RATING_UNIVERSAL.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    // Numbering follows this list, not declaration order: SHOWCASE gets 3 and PLANNER_ITEM gets 4
    // although PLANNER_ITEM is declared first, and UNSET keeps 0.
    detailsTypeMap = new int[ProgramDetailsType.values().length];
    try {
      detailsTypeMap[ProgramDetailsType.EPG_PROGRAM_DETAILS.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      detailsTypeMap[ProgramDetailsType.EPG_ASSET_DETAILS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      detailsTypeMap[ProgramDetailsType.SHOWCASE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      detailsTypeMap[ProgramDetailsType.PLANNER_ITEM.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
