/*
 * Sends each message to android.util.Log under one fixed tag, with one method per level;
 * String.valueOf turns a null message into the text null.
 */
package util.log;

import android.util.Log;

/**
 * The app's logger: a thin wrapper over android.util.Log.
 */
public final class Logger {

    private static final String TAG = "SkyPlus";

    /**
     * No instances are made.
     */
    private Logger() {
    }

    public static void log(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
