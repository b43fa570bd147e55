/*
 * Tablet counterpart of the activity refresher: running it calls refreshCurrentClashes on the
 * tablet activity's clashManager.
 */
package com.welravel.android.skyplus.component.stb.clash;

final class ClashListTabletRefresher implements Runnable {
    private ClashListActivityTablet activity;

    ClashListTabletRefresher(final ClashListActivityTablet activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.clashManager.refreshCurrentClashes();
    }
}
