/*
 * States a clash item can be marked with; ClashItem starts each item at CLASH_ITEM_UNKNOWN.
 */
package com.welravel.android.skyplus.component.stb.clash;

public enum ClashItemStatus {
    CLASH_ITEM_RESCHEDULE, CLASH_ITEM_RESCHEDULED, CLASH_ITEM_DELETE, CLASH_ITEM_DELETED, CLASH_ITEM_UNKNOWN
}
