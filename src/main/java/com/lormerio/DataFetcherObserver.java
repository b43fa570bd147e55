/*
 * Callback receiving a finished DownloadTask from BroadcastHandler.
 */
package com.lormerio;

public interface DataFetcherObserver {

    public abstract void handleDownloadTaskComplete(DownloadTask task);

}
