/*
 * Runnable that hands its task to the shared fetcher's broadcast handler when a Handler runs it.
 */
package com.lormerio;

public class AndroidBroadcastHandlerRunnable implements Runnable {

    private DownloadTask downloadTask;

    public AndroidBroadcastHandlerRunnable(DownloadTask downloadTask) {
        super();
        this.downloadTask = downloadTask;
    }

    @Override
    public void run() {
        // The handler is looked up at run time, so whichever handler is installed then receives
        // the task, not necessarily the one that posted it.
        DataFetcher.getDataFetcher().getBroadcastHandler().broadcastDownloadTaskComplete(downloadTask);
    }

}
