package com.welravel.android.skyplus;

/**
 * The Class ToastTask.
 */
final class ToastTask implements Runnable {

    /**
     * The message.
     */
    private String message;

    /**
     * Instantiates a new toast task.
     * 
     * @param message
     *            the message
     */
    ToastTask(final String message) {
        this.message = message;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Runs through mainHandler, so showToast executes on that handler's thread rather than the
        // caller's.
        SkyPlusApplication.showToast(message);
    }
}
