package com.lormerio;

import android.os.Handler;

/**
 * Handlers are made on the calling thread's Looper, so that thread must have one.
 */
public class SkyHandler {

    private final ThreadLocal<Handler> delayedHandlers = new ThreadLocal<Handler>() {
        @Override
        protected Handler initialValue() {
            return new Handler();
        }
    };

    public void cancelDelayedCallbacks(final Runnable r) {
        delayedHandlers.get().removeCallbacks(r);
    }

    public void execute(final Runnable r) {
        new Handler().post(r);
    }

    public void executeDelayed(final Runnable r, final int delayMillis) {
        delayedHandlers.get().postDelayed(r, delayMillis);
    }

}
