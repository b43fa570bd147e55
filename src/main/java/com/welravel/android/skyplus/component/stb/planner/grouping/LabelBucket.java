/*
 * Holds one section header's text and the startTime bound that LabelledStackedList matches rows
 * against.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

final class LabelBucket {
    String label;
    long startTime;

    LabelBucket(LabelledStackedList e) {
    }
}
