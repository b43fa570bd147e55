/*
 * Runs each task on a new daemon thread. A running count numbers the threads from 1 in their
 * names.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

public class RequestRunner
{
    private long requestCount;

    public void exec(final Runnable runnable)
    {
        ++this.requestCount;
        Thread t = new Thread(runnable);
        t.setDaemon(true);
        t.setName("NanoHttpd Request Processor (#" + this.requestCount + ")");
        t.start();
    }
}
