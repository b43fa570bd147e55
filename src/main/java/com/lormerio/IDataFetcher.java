/*
 * Contract for the component that queues DownloadTasks for DataFetcherObservers, registers network
 * observers, holds the BroadcastHandler used by DownloadTask.notifyComplete, and keeps an ETag
 * cache map and a conditional-GET switch.
 */
package com.lormerio;

import java.util.HashMap;

public interface IDataFetcher {
    void addNetworkObserver(DataFetcherObserver observer);

    void clearEtags();

    BroadcastHandler getBroadcastHandler();

    HashMap<String, String> geteTagCache();

    boolean isNetworkObserverRegistered(DataFetcherObserver observer);

    int queueDownloadTask(DataFetcherObserver dataWaitingObserver, DownloadTask task);

    void removeNetworkObserver(DataFetcherObserver observer);

    void setBroadcastHandler(BroadcastHandler bh);

    void setConditionalGet(boolean checkConsistencies);

    void seteTagCache(HashMap<String, String> eTags);

    void updateOrModifyCacheItem(DownloadTask task);

}
