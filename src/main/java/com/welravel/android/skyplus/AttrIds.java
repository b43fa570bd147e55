package com.welravel.android.skyplus;

/**
 * The attribute sets the custom views read by index: the styleables of res/values/attrs_*.xml.
 */
public final class AttrIds {

    /** 0: the maximum width, 1: the maximum height. */
    public static final int[] boundedView = R.styleable.BoundedView;

    /** 0: on demand, 1: on now, 2: planner selected. */
    public static final int[] KIDS_SWITCHER_VIEW = R.styleable.KidsSwitcherView;

    /** 0: light background. */
    public static final int[] photoviewingHomeButton = R.styleable.PhotoviewingHomeButtonView;

    /** 0: channels, 1: live sports selected. */
    public static final int[] sportsSwitcherView = R.styleable.SportsSwitcherView;

    /** 0: show the empty message. */
    public static final int[] searchResultsFragment = R.styleable.SearchResultsFragment;

    private AttrIds() {
    }
}
