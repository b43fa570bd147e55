/*
 * Keeps a running count that starts at zero and grows by one on each increment.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

public final class Counter {
    private int count;

    public Counter(int max, int min, int step) {

    }

    public final void increment() {
        ++count;
    }
}
