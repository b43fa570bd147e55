package com.welravel.tvservices.download;

import java.io.InputStream;

public abstract interface DownloadListener {
    /**
     * Called on the worker thread with the open response body.
     */
    public abstract void onDownloadComplete(InputStream paramInputStream, DownloadTask2 paramDownloadTask, DownloadResponse response);

    public abstract void onTaskComplete(DownloadTask2 paramDownloadTask);
}
