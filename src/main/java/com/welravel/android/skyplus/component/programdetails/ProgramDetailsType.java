package com.welravel.android.skyplus.component.programdetails;

/**
 * Kinds of programme details; EnumSwitchMaps numbers all but UNSET.
 */
public enum ProgramDetailsType {
    EPG_PROGRAM_DETAILS,
    EPG_ASSET_DETAILS,
    PLANNER_ITEM,
    SHOWCASE,
    UNSET
  }
