/*
 * Holds the pool of five worker threads that download tasks run on, and synchronized counters of
 * requests started and of requests that ended in an exception.
 */
package com.welravel.android.skyplus.shared.errors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stats on HTTP downloads.
 * 
 */
public final class DownloadStats
{
    private final ExecutorService executor;

    private int requestCount;

    private int errorCount;

    public DownloadStats() {
        this.executor = Executors.newFixedThreadPool(5);
        // Sets a JVM-wide property that turns off persistent HTTP connections for the whole
        // process.
        System.setProperty("http.keepAlive", "false");
    }

    final ExecutorService getExecutor() {
        return executor;
    }

    public final synchronized void incrementRequestCount()
    {
        requestCount++;
    }

    public final synchronized void incrementErrorCount()
    {
        errorCount++;
    }
    
}
