package com.welravel.android.skyplus.shared.errors;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * Simple HTTP client for downloading or uploading data.
 * 
 */
public class HttpDownloader
{
    /**
     * Reads to end of stream in 1024-byte chunks and closes the input; the whole body is held in
     * memory.
     */
    public static byte[] readAll(InputStream input) throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        try
        {
            while ((read = input.read(buffer))!=-1)
                output.write(buffer, 0, read);
        }
        finally
        {
            input.close();
        }
        output.close();
        return output.toByteArray();
    }

    /**
     * Milliseconds. Each task reads this when it opens its connection, so a change reaches tasks
     * that have not yet started running.
     */
    int connectTimeout = 20000;

    int readTimeout = 60000;

    private final ExecutorService executor;

    private HashMap<String, String> headers;

    /**
     * Shared with every task, which increments its request and error counters.
     */
    final DownloadStats stats;

    /**
     * @param stats
     *           a DownloadStats instance
     */
    public HttpDownloader(DownloadStats stats)
    {
        this.stats = stats;
        // Tasks run on the stats object's pool, so downloaders sharing one DownloadStats share its
        // five threads.
        executor = stats.getExecutor();
    }

    public final void setTimeouts(int aConnectTimeout, int aReadTimeout)
    {
        connectTimeout = aConnectTimeout;
        readTimeout = aReadTimeout;
    }

    /**
     * HTTP POST
     * 
     * @param handler
     *           the callback for response
     * @param url
     *           the resource to retrieve
     * @param body
     *           the POST body text
     * @param callbackArg
     *           an argument to pass to the callback
     */
    public final void post(ResponseCallback handler, String url, String body,
            Object callbackArg)
    {
        // The task does not keep the method argument; setPostBody alone makes the request a POST
        // carrying the body.
        DownloadTask2 task = new DownloadTask2(this,url,handler,HttpMethod.PUT,null,headers,callbackArg,(byte) 0);
        task.setPostBody(body);
        executor.execute(task);
    }

    /**
     * HTTP GET
     * 
     * @param handler
     *           the callback for response
     * @param url
     *           the resource to retrieve
     * @param callbackArg
     *           an argument to pass to the callback
     */
    public final void get(ResponseCallback handler, String url,
            Object callbackArg)
    {
        // The headers map is passed by reference, so changes to its contents before the task runs
        // are seen by it.
        DownloadTask2 task = new DownloadTask2(this, url, handler, HttpMethod.GET, null, headers, callbackArg, (byte) 0);
        executor.execute(task);
    }

    /**
     * Affects only requests created after this call; earlier tasks keep the previous map.
     */
    public final void setHeaders(HashMap<String, String> headers)
    {
        this.headers = headers;
    }
}
