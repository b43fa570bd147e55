/*
 * Carries one decoded ProgrammeSchedule and its listing id to the loader's callback;
 * ListingsLoader posts it to a main-looper Handler, so onResult runs on the main thread.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.shared.guide.ProgrammeSchedule;

final class ListingsDelivery implements Runnable {
    private ProgrammeSchedule result;
    private ListingsLoader loader;
    private int id;

    public ListingsDelivery(ListingsLoader loader, int id, ProgrammeSchedule data) {
        this.loader = loader;
        this.id = id;
        this.result = data;
    }

    @Override
    public final void run() {
        loader.callback.onResult(id, result);
    }
}
