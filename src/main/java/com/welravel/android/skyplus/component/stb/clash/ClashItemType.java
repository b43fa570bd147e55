package com.welravel.android.skyplus.component.stb.clash;

/**
 * Where a clash item comes from.
 */
public enum ClashItemType {
    /**
     * The ClashItem constructor rejects UNKNOWN.
     */
    CLASH_ITEM_TYPE_PLANNER, CLASH_ITEM_TYPE_PROGRAM, CLASH_ITEM_TYPE_CHANNEL, CLASH_ITEM_TYPE_UNKNOWN
}
