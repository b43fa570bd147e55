package com.lormerio;

import android.os.Handler;

/**
 * Each call makes a new Handler on the calling thread's Looper, so that thread must have one.
 */
public class SkyHandler {

    public void cancelDelayedCallbacks(final Runnable r) {
        new Handler().removeCallbacks(r);
    }

    public void execute(final Runnable r) {
        new Handler().post(r);
    }

    public void executeDelayed(final Runnable r, final int delayMillis) {
        new Handler().postDelayed(r, delayMillis);
    }

}
