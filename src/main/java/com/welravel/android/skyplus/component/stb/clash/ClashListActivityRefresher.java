/*
 * Runnable that refreshes the current clashes through the activity's clashManager, which must be
 * set before run executes.
 */
package com.welravel.android.skyplus.component.stb.clash;

final class ClashListActivityRefresher implements Runnable {
    private ClashListActivity activity;

    ClashListActivityRefresher(final ClashListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.clashManager.refreshCurrentClashes();
    }
}
