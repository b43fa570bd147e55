/*
 * Holds observers in a Vector and, for each finished download task, first records the response
 * etag in the shared fetcher's cache, then calls the observers whose string form equals the name
 * stored on the task.
 */
package com.lormerio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Vector;

public class BroadcastHandler {
    private Vector<DataFetcherObserver> observers = new Vector<DataFetcherObserver>();


    public BroadcastHandler() {
        super();
    }

    public void addNetworkObserver(DataFetcherObserver observer) {
        this.observers.add(observer);
    }

    public void broadcastDownloadTaskComplete(DownloadTask task) {
        // Runs before any observer, so a request an observer queues for the same URL already
        // carries the new etag.
        DataFetcher.getDataFetcher().updateOrModifyCacheItem(task);
        Iterator<DataFetcherObserver> it = this.observers.iterator();
        while (it.hasNext()) {
            try {
                DataFetcherObserver obs = (DataFetcherObserver) it.next();
                // DataFetcher stores "" + observer, its toString(), as the name, so only an
                // observer whose toString() gives the same text is called.
                if (task.getObserverClassName().equals("" + obs) == true) {
                    obs.handleDownloadTaskComplete(task);
                }
            } catch (ConcurrentModificationException e) {
                // Vector's iterator is fail-fast, so an observer that adds or removes observers
                // during its callback ends the loop and the rest miss this task.
                Thread.dumpStack();
                // the iterator cannot go on once the list has changed
                break;
            }
        }
    }

    public boolean isNetworkObserverRegistered(DataFetcherObserver observer) {
        return observers.contains(observer);
    }

    /**
     * Base behaviour broadcasts synchronously on the caller's thread; subclasses may override to
     * defer it.
     */
    public void notifyDownloadTaskComplete(DownloadTask task) {
        broadcastDownloadTaskComplete(task);
    }

    public void removeNetworkObserver(DataFetcherObserver observer) {
        this.observers.remove(observer);
    }

}
