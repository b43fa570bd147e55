/*
 * Callbacks from a download task: the body stream on the worker thread, then completion on the
 * handler thread.
 */
package com.welravel.tvservices.download;

import java.io.InputStream;

public abstract interface DownloadListener {
    public abstract void onDownloadComplete(InputStream inputStream, DownloadTask2 downloadTask, DownloadResponse response);

    public abstract void onTaskComplete(DownloadTask2 downloadTask);
}
