/*
 * Performs one HTTP GET or POST on a worker thread and hands the result to a ResponseCallback.
 * HttpDownloader builds the task, calls setPostBody for a POST, then submits it to the executor
 * from DownloadStats. run takes the timeouts and the stats counters from that owner. A 200 or 412
 * response with a body goes to onStreamReceived, gunzipped when the server declares gzip. Other
 * status codes go through reportFailure, and an IOException is mapped to an ErrorCode and passed
 * to onFailure. The connection is disconnected on every path.
 */
package com.welravel.android.skyplus.shared.errors;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

final class DownloadTask2 implements Runnable {

	private final String url;

	private final ResponseCallback callback;

	/**
	 * Headers from HttpDownloader.setHeaders, held by reference; may be null.
	 */
	private final HashMap<String, String> extraHeaders;

	private HttpDownloader owner;

	private String postBody;

    private boolean isPost;

	private final Object callbackArg;

	/**
	 * Applied after extraHeaders in run, so a key present in both maps ends up with this map's
	 * value.
	 */
	private final HashMap<String, String> requestHeaders;

	/**
	 * Stays null until run has read the response code.
	 */
	private Map<String, List<String>> responseHeaders;
    private final String tag;

	/**
	 * Main constructor
	 * 
	 * @param uri
	 *           the fully resolved URI to download
	 * @param callback
	 *           the callback handler
	 * @param httpMethod
	 */
	private DownloadTask2(HttpDownloader owner, String uri, final ResponseCallback callback, HttpMethod httpMethod, HashMap<String, String> owner2, HashMap<String, String> extraHeaders, Object callbackArg) {
		this.owner = owner;
        this.tag = null;
		this.postBody = null;
		this.isPost = false;
		this.requestHeaders = new HashMap<String, String>();
		this.responseHeaders = null;

		this.url = uri;
		this.callback = callback;
		this.extraHeaders = extraHeaders;
		this.callbackArg = callbackArg;
	}

	/**
	 * The trailing byte is ignored, and neither constructor stores httpMethod or owner2. run picks
	 * the method from isPost alone.
	 */
	DownloadTask2(HttpDownloader owner, String uri, ResponseCallback callback, HttpMethod httpMethod, HashMap<String, String> owner2, HashMap<String, String> extraHeaders, Object callbackArg, byte unused) {
		this(owner, uri, callback, httpMethod, owner2, extraHeaders, callbackArg);
	}

	private void applyRequestHeaders(HttpURLConnection connection) {
		Set<String> keySet = requestHeaders.keySet();
		Iterator<String> iterator = keySet.iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			connection.setRequestProperty(key, requestHeaders.get(key));
		}
	}

	private void reportFailure(HttpURLConnection connection, ErrorCode errorCode, Object callbackArg2, String errMsg) {
 		// 101 is the code reported when reading the status code throws.
 		int responseCode = 101;
		try {
			responseCode = connection.getResponseCode();
		} catch (IOException e) {
		}
		Log.i("DownLoader", "Http Error " + responseCode + " " + errMsg);
		// A 500 body is still delivered as a stream, taken from the error stream. If the callback
		// throws, onFailure receives EXCEPTION instead.
		if (responseCode == 500) {
			InputStream errorStream = connection.getErrorStream();
			try {
				this.callback.onStreamReceived(errorStream, this.callbackArg, responseCode);
			} catch (IOException e) {
				e.printStackTrace();
				this.callback.onFailure(ErrorCode.EXCEPTION, callbackArg2, responseCode, errMsg);
			}
		} else {
			this.callback.onFailure(errorCode, callbackArg2, responseCode, errMsg);
		}
	}

	private void applyExtraHeaders(HttpURLConnection connection) {
		if (extraHeaders != null && extraHeaders.size() > 0) {
			Set<String> keySet = extraHeaders.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				connection.setRequestProperty(key, extraHeaders.get(key));
			}
		}
	}

	private static void disconnectQuietly(HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}

    /**
     * Call this before the task is submitted, because run reads isPost and postBody on the worker
     * thread.
     */
    public final void setPostBody(String text)
    {
        this.isPost = true;
        this.postBody = text;
    }

    /**
     * Execute the task on another thread.
     */
    @Override
    final public void run()
    {
        HttpURLConnection connection = null;
        int responseCode = -1;
        try
        {
            Log.d("DownLoader", "TX "+(isPost ? "httpPost" : "httpGet")+": url "+this.url);
            // The request is counted before the URL is parsed, so a malformed URL still counts as
            // a request.
            owner.stats.incrementRequestCount();

            final URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(owner.connectTimeout);
            connection.setReadTimeout(owner.readTimeout);
            // This setter is static, so it changes redirect handling for every HttpURLConnection
            // in the process.
            HttpURLConnection.setFollowRedirects(true);
            connection.setUseCaches(false);
            applyExtraHeaders(connection);
            applyRequestHeaders(connection);

            if (this.isPost)
            {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // Opening the output stream already sends the request, so the later connect call
                // adds nothing for a POST.
                OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
                wr.write(postBody);
                wr.flush();
                wr.close();
            }
            else
            {
                connection.setRequestMethod("GET");
            }
            connection.connect();
            // Blocks until the status line arrives or readTimeout elapses.
            responseCode = connection.getResponseCode();
            responseHeaders = connection.getHeaderFields();
            switch (responseCode)
            {
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                reportFailure(connection, ErrorCode.HTTP_NOT_MODIFIED, callbackArg, "Not Modified");
                break;
            // 412 is handled like 200 and its body is delivered. Because 412 is 400 or above, the
            // body is read from the error stream.
            case HttpURLConnection.HTTP_PRECON_FAILED:
            case HttpURLConnection.HTTP_OK:
                // getContentLength returns -1 when the length is unknown, for example with chunked
                // encoding, so only an explicit zero counts as no data. The return still runs the
                // finally block.
                if (connection.getContentLength()==0)
                {
                    reportFailure(connection, ErrorCode.PROTOCOL_EXCEPTION, callbackArg, "no data");
                    return;
                }
                InputStream input = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                // Decompression happens only when the value list contains exactly "gzip"; any
                // other encoding is passed through unchanged.
                final List<String> encoding = responseHeaders != null ? responseHeaders.get("content-encoding") : null;
                if (encoding != null)
                {
                    if (encoding.contains("gzip"))
                        input = new GZIPInputStream(input);
                }
                // The callback must consume the stream before returning, because finally then
                // disconnects. An IOException thrown by the callback falls into the catch below
                // and leads to onFailure as well.
                callback.onStreamReceived(input, callbackArg, responseCode);
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                reportFailure(connection, ErrorCode.HTTP_NOT_FOUND, callbackArg, "404");
                break;
            default:
                reportFailure(connection, ErrorCode.DOWNLOAD_ERROR, callbackArg, "Response code " + responseCode);
                break;
            }
        } catch (IOException e1)
        {
            Log.w("DownLoader", "DownloadError TX "+(isPost ? "httpPost" : "httpGet")+": url "+this.url);
            e1.printStackTrace();
            final String err = e1.toString();
            // -1 means no status code was read, and such cases report 104. The plain I/O branch
            // below overrides this.
            if (responseCode==-1)
                responseCode = 104;
            ErrorCode code = ErrorCode.EXCEPTION;
            if (e1 instanceof ProtocolException)
                code = ErrorCode.PROTOCOL_EXCEPTION;
            else if (e1 instanceof MalformedURLException)
                code = ErrorCode.MALFORMED_URL;
            else if (e1 instanceof SSLHandshakeException)
                code = ErrorCode.SSL_EXCEPTION;
            else {
                // Plain I/O failures, timeouts included, report 101 whatever status was read.
                code = ErrorCode.IO_EXCEPTION;
                responseCode = 101;
            }
            Log.w("DownLoader", "Download Exception "+err);
            // Only exceptions are counted as errors here; HTTP error statuses sent through
            // reportFailure are not counted.
            owner.stats.incrementErrorCount();
            this.callback.onFailure(code, this.callbackArg, responseCode, err);
        }
        finally
        {
            disconnectQuietly(connection);
        }
    }


}
