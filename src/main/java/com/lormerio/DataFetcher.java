/*
 * Process-wide singleton that runs DownloadTasks on a fixed thread pool and keeps a URL-to-etag
 * map for conditional GETs. queueDownloadTask numbers each task, tags it with the observer's
 * string form and adds an If-None-Match header when an etag is cached for its URL. On completion
 * the broadcast handler calls updateOrModifyCacheItem to store the new etag and then notifies the
 * tagged observer. Observer registration is silently ignored until setBroadcastHandler supplies a
 * handler.
 */
package com.lormerio;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataFetcher implements IDataFetcher {


    /**
     * Pool size is processor count plus two, e.g. 6 threads on a 4-core device, fixed for the
     * process.
     */
    static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() + 2;
    public static final boolean debug = false;
    private BroadcastHandler broadcastHandler = null;

    /**
     * Last id handed out; the first task gets 1 and ids keep rising for the life of the singleton.
     */
    private int taskId = 0;
    private HashMap<String, String> eTagCache = new HashMap<String, String>();
    ExecutorService executor;
    /**
     * With this true every task uses conditional GET; when false, a task's own mUseConditionalGet
     * still turns it on.
     */
    boolean useConditionalGet = true;

    // The shared instance is obtained through getDataFetcher()
    DataFetcher() {
        executor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
    }

    // Logging is disabled
    private static void debug(String string) {
    }


    public static DataFetcher getDataFetcher() {
        return DataFetcherHolder.dataFetcher;
    }

    /**
     * Holder idiom: the JVM initialises this class once, on the first getDataFetcher call, so
     * exactly one instance is created lazily.
     */
    private static final class DataFetcherHolder {
        static final DataFetcher dataFetcher = new DataFetcher();

        private DataFetcherHolder() {
        }

    }


    @Override
    public void addNetworkObserver(DataFetcherObserver observer) {

        // Without a handler the observer is dropped, and isNetworkObserverRegistered later reports
        // false.
        if (broadcastHandler != null) {
            broadcastHandler.addNetworkObserver(observer);
        }

    }

    @Override
    public void clearEtags() {
        debug("clearing etags");
        if (eTagCache != null) {
            eTagCache.clear();
        }

    }

    @Override
    public BroadcastHandler getBroadcastHandler() {
        return broadcastHandler;
    }

    @Override
    public HashMap<String, String> geteTagCache() {
        return eTagCache;
    }

    @Override
    public boolean isNetworkObserverRegistered(DataFetcherObserver observer) {
        return broadcastHandler != null ? broadcastHandler.isNetworkObserverRegistered(observer) : false;
    }

    @Override
    public int queueDownloadTask(DataFetcherObserver observer, DownloadTask task) {
        int myTaskId = -1;
        debug("queueDownloadTask");

        taskId = taskId + 1;
        task.setTaskId(taskId);
        myTaskId = taskId;
        // This string is what BroadcastHandler compares against each observer to choose who is
        // notified.
        task.setObserverClassName("" + observer);
        if (useConditionalGet || task.mUseConditionalGet) {
            debug("using conditional GET logic");
            if (eTagCache.containsKey(task.url)) {
                String eTag = eTagCache.get(task.url);
                debug("Using eTag " + eTag + " for URL " + task.url);
                HashMap<String, String> customHeaders = new HashMap<String, String>();
                // Sends the cached etag so the server can answer 304 Not Modified when the
                // resource has not changed, per HTTP conditional requests.
                customHeaders.put("If-None-Match", eTag);
                task.setCustomHeaders(customHeaders);
            } else {
                debug("could not find etag");
            }
        } else {
            debug("conditional GET disabled");
        }

        // The task runs on a pool thread; the id returns at once, before any download work.
        executor.execute(task);
        return myTaskId;

    }

    @Override
    public void removeNetworkObserver(DataFetcherObserver observer) {
        if (broadcastHandler != null) {
            broadcastHandler.removeNetworkObserver(observer);
        }

    }

    @Override
    public void setBroadcastHandler(BroadcastHandler broadcastHandler) {
        // Observers live in the handler, so installing a new one leaves earlier registrations
        // behind.
        this.broadcastHandler = broadcastHandler;

    }

    @Override
    public void setConditionalGet(boolean pUseConditionalGet) {
        useConditionalGet = pUseConditionalGet;

    }

    @Override
    public void seteTagCache(HashMap<String, String> pETagCache) {
        // The given map is kept by reference; later changes through either side are seen by both.
        eTagCache = pETagCache;

    }

    /**
     * Stores the first etag of the task's response under the task's URL, when conditional GET
     * is enabled for the fetcher or for the task.
     */
    @Override
    public void updateOrModifyCacheItem(DownloadTask task) {

        if (useConditionalGet || task.mUseConditionalGet) {
            debug("conditional GET enabled so checking...");
            // Only the first etag value is kept and it replaces any older entry for the URL; with
            // no etag the old entry stays.
            List<String> etags = task.getResponseHeaderForField("etag");
            if (etags != null && etags.size() > 0) {
                debug("Got etag " + etags.get(0) + " " + task.url);
                eTagCache.put(task.url, etags.get(0));
            } else {
                debug("did not find etag");
            }
        } else {
            debug("conditonal GET disabled");
        }

    }

}
