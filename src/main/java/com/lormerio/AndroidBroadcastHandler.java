/*
 * Posts each completed download task to an Android Handler, so the broadcast to observers runs
 * later on the looper thread that built this object.
 */
package com.lormerio;

import android.os.Handler;

public class AndroidBroadcastHandler extends BroadcastHandler {
    final Handler callbackHandler;

    public AndroidBroadcastHandler() {
        super();
        callbackHandler = new Handler();
    }

    @Override
    public void notifyDownloadTaskComplete(final DownloadTask task) {
        callbackHandler.post(new AndroidBroadcastHandlerRunnable(task));
    }
}
