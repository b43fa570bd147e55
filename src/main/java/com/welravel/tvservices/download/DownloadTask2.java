/*
 * Downloads one URL with OkHttp on an executor thread, passes the response body stream to the
 * listener, then posts a completion callback to the handler. start submits the task and keeps its
 * Future, so cancel can clear the listener, set the cancelled flag and cancel the Future. The
 * listener is volatile because the worker reads it while cancel may clear it.
 */
package com.welravel.tvservices.download;

import android.os.Handler;
import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadTask2 implements Runnable {

    /**
     * Two core threads, five at most. With an unbounded queue, tasks beyond the first two wait in
     * the queue instead of starting new threads.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    boolean cancelled;
    volatile DownloadListener listener;
    /**
     * Bound to the looper of the thread that constructs the task, which is where
     * CompletionRunnable runs.
     */
    private Handler handler = new Handler();
    private String url;
    private Future<?> pending;

    public DownloadTask2(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }


    private static void log(String s) {
        Log.d(DownloadTask2.class.getSimpleName(), s);
    }

    private String execute() {
        String string = null;
        try {
            string = fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }


    private String fetch() {
        Response response = null;
        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            response = okHttpClient.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        log("response code is: " + response.code());

        DownloadResponse downloadResponse = new DownloadResponse(this, response.code(), "");
        if (response.code() == 200) {
            downloadResponse.code = 200;
        } else {
            downloadResponse.message = "call blew up";
        }
        // Reads the field once, so a concurrent cancel cannot null it between the check and the
        // call.
        DownloadListener currentListener = this.listener;
        if (currentListener != null) {
            try {
                InputStream body = response.body().byteStream();
                currentListener.onDownloadComplete(body, this, downloadResponse);
            } catch (IOException e) {
                log("blew up: " + e.getMessage());

            }
        }
        // Closed after the listener returns, so the listener must finish reading the stream inside
        // onDownloadComplete.
        try {
            response.body().close();
        } catch (IOException e) {
            log("blew up: " + e.getMessage());
        }
        return "not used";
    }

    public final void removeListener(DownloadListener downloadListener) {
        this.listener = null;
    }

    public final void start(ExecutorService executor) {
        this.pending = executor.submit(this);
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        this.listener = null;
        this.cancelled = true;
        if (this.pending != null)
            this.pending.cancel(true);
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void run() {
        execute();

        // Posted even when the fetch failed, since execute swallows exceptions.
        this.handler.post(new CompletionRunnable(this));
    }
}
