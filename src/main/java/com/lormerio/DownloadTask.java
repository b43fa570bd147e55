/*
 * Performs one HTTP GET or POST for a URL on whatever thread calls run, then hands the body to
 * processData, which subclasses override. When stored responses are enabled, run first checks the
 * SharedState JSON cache and only goes to the network on a miss. downloadData builds the
 * connection, applies headers, encoding and method before connecting, and routes by status code to
 * the content, not-modified or error handlers. Successful bodies may also be written to the JSON
 * content provider with the expiry timestamp. Errors are kept in the error field rather than
 * thrown, and notifyComplete reports the finished task to the shared BroadcastHandler.
 */
package com.lormerio;

import android.content.ContentValues;

import com.welravel.android.skyplus.providers.SkyPlusContentProvider;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class DownloadTask implements Runnable {
    /**
     * Error type codes stored in DataFetcherError under the source DOWNLOAD_TASK_ERROR; 404 has
     * its own code so callers can tell a missing resource from other HTTP failures.
     */
    public static final int DOWNLOAD_FAILED = 0;
    public static final int DOWNLOAD_FAILED_WITH_404 = 1;
    public static final String DOWNLOAD_TASK_ERROR = "DownloadTask";
    public static final int EXCEPTION = 6;
    public static final int INCORRECT_DATE = 7;
    public static final int IO_EXCEPTION = 4;
    /**
     * Sentinel passed to processData when the server reports nothing changed; GenericDownloadTask
     * compares it by reference, so only this exact array signals no update.
     */
    public static final byte[] NO_UPDATE = "NO_UPDATE".getBytes();
    public static final int PROTOCOL_EXCEPTION = 3;
    public static final int SSL_EXCEPTION = 5;
    public static final int MALFORMED_URL = 2;
    public static final boolean debug = false;
    /**
     * Expiry written alongside cached JSON and, when non-zero, onto the decoded item; 0 means
     * unset.
     */
    protected long mExpiryTimestamp;
    /**
     * Together with the stored-response flag and a non-null SharedState, enables writing fresh
     * bodies to the JSON cache.
     */
    public boolean mUseConditionalGet;
    protected String mSaveJSONType;
    /**
     * Status of the last response, -1 when the server gave none; left unchanged when an exception
     * stops the request before a status is read.
     */
    protected int httpResponseCode;
    protected DataFetcherError error = null;
    protected Object result = null;
    protected String url;
    private boolean mUseStoredJsonResponse;
    private String mObserverClassName;
    private String mAcceptEncoding = null;
    private int taskId;
    private int mConnectionTimeout = 20000;
    private int mReadTimeout = 60000;
    private boolean followRedirects = true;
    private boolean useHttps = false;
    private String postData = null;
    private boolean enablePost = false;
    private final HashMap<String, String> customHeaders = new HashMap<String, String>();
    /**
     * Captured together with the status code and null until a response is read, in which case gzip
     * detection sees no Content-Encoding.
     */
    private Map<String, List<String>> responseHeaders = null;
    private SharedState mSharedState;

    public DownloadTask(final String url) {
        this.url = url;
    }

    public DownloadTask(final SharedState sharedPrefs, final String url) {
        this.url = url;
        mSharedState = sharedPrefs;
    }

    /**
     * The stored-response flag lets run serve a cached body without any request, and
     * checkConsistencies additionally saves fresh bodies to that cache.
     */
    public DownloadTask(final SharedState sharedPrefs, final String url,
                        final boolean checkConsistencies, final boolean useStoredJsonResponse) {
        this(url);
        mSharedState = sharedPrefs;
        mUseConditionalGet = checkConsistencies;
        mUseStoredJsonResponse = useStoredJsonResponse;
    }

    public DownloadTask(final SharedState sharedPrefs, final String url, final String acceptEncoding,
                        final boolean checkConsistencies, final boolean useStoredJsonResponse) {
        this(url);
        mSharedState = sharedPrefs;
        mAcceptEncoding = acceptEncoding;
        mUseConditionalGet = checkConsistencies;
        mUseStoredJsonResponse = useStoredJsonResponse;
    }

    public DownloadTask(final String url, final String acceptEncoding) {
        this(url);
        mAcceptEncoding = acceptEncoding;
    }

    private static void debug(String message) {
        if (debug) System.out.println("[DownloadTask] " + message);
    }

    /**
     * Reads the whole body into memory. For status codes of 400 and above the error stream is
     * read; otherwise the normal input stream is read. Gzip detection relies on the headers
     * captured in getResponseCode.
     */
    private byte[] getResponse(HttpURLConnection conn) throws IOException {
        // Within downloadData the error was just cleared, so the choice rests on the status: 200
        // or -1 reads the input stream, while 412 falls to getErrorStream.
        InputStream in;
        if (error == null && httpResponseCode < 400) {
            in = conn.getInputStream();
        } else {
            in = conn.getErrorStream();
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // If response has been compressed, attempt to decompress the stream
        final List<String> contentEncoding = this.getResponseHeaderForField("content-encoding");
        in = this.unzipContentIfCompressed(contentEncoding, in);

        // Copies the possibly decompressed body in 1024-byte chunks until read returns -1; a
        // 2500-byte body arrives as 1024, 1024 and 452 bytes.
        byte[] responseData = new byte[1024];
        for (int responseCount = 0; (responseCount = in.read(responseData)) != -1; ) {
            out.write(responseData, 0, responseCount);
        }
        out.close();
        in.close();

        return out.toByteArray();
    }

    /**
     * List.contains needs a header value exactly equal to gzip, so a combined value such as "gzip,
     * deflate" is passed through undecoded.
     */
    private InputStream unzipContentIfCompressed(final List<String> contentEncoding, InputStream in)
            throws IOException {
        if (contentEncoding != null && contentEncoding.contains("gzip")) {
            debug("Decompressing gzipped response for URL " + this.url);
            in = new GZIPInputStream(in);
        }
        return in;
    }

    protected void closeConnection(final HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Opens the connection without connecting, so header and method setup done afterwards still
     * applies.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection conn = null;

        // Create the connection
        debug("REQUEST: " + this.url);
        // Sets a JVM-wide system property, so keep-alive is turned off for connections across the
        // whole process, not just this one.
        System.setProperty("http.keepAlive", "false");
        if (useHttps) {
            conn = (HttpsURLConnection) url.openConnection();
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        // Values are in milliseconds, 20 s and 60 s unless setTimeout changed them;
        // HttpURLConnection treats 0 as waiting indefinitely.
        conn.setConnectTimeout(mConnectionTimeout);
        conn.setReadTimeout(mReadTimeout);

        // Applies the redirect setting to this connection only.
        conn.setInstanceFollowRedirects(followRedirects);
        return conn;
    }

    /**
     * Clears any earlier error, then runs the request; an exception from any step, the handlers
     * included, is recorded through handleDownloadError, and the connection is disconnected in
     * finally either way.
     */
    public void downloadData() {
        HttpURLConnection conn = null;
        error = null;
        try {
            final URL url = new URL(this.url);

            conn = createConnection(url);

            // Headers must be applied before setRequestMethod, because writing a POST body opens
            // the connection and request properties can no longer be changed after that.
            setCustomHeaders(conn);

            setEncoding(conn);

            setRequestMethod(conn);

            conn.connect();

            // Also captures the response headers that getResponse needs for gzip detection, so it
            // must run before any body is read.
            httpResponseCode = getResponseCode(conn);

            // 200, 412 and -1 fall through to the same body-reading case; 304 replays the cache or
            // sends NO_UPDATE; 404 records DOWNLOAD_FAILED_WITH_404.
            switch (httpResponseCode) {
                case HttpURLConnection.HTTP_OK:
                    // success
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    // Precondition Failed
                case -1:
                    // no response code
                    handleContentReceived(conn);
                    break;

                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    // Not Modified - no need to download
                    handleContentNotModified();
                    break;

                case HttpURLConnection.HTTP_NOT_FOUND:
                    // page not found
                    handleDownloadError(DOWNLOAD_TASK_ERROR, DOWNLOAD_FAILED_WITH_404,
                            httpResponseCode);
                    break;

                // Any other status, say 500, records DOWNLOAD_FAILED with 500 as the error data.
                default:
                    // failed
                    handleDownloadError(DOWNLOAD_TASK_ERROR, DOWNLOAD_FAILED,
                            httpResponseCode);
                    break;

            }

        } catch (final Exception e) {
            // Covers malformed URLs, connect and read failures and failures inside the handlers,
            // such as a corrupt gzip stream.
            handleDownloadError(e);

        } finally {
            closeConnection(conn);
        }
    }

    public int getConnectionTimeout() {
        return mConnectionTimeout;
    }

    public Map<String, String> getCustomHeaders() {
        return customHeaders;
    }

    public DataFetcherError getError() {
        return error;
    }

    public long getExpiryTime() {
        return mExpiryTimestamp;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public int getHttpResponseCode() {
        return httpResponseCode;
    }

    public String getObserverClassName() {
        return mObserverClassName;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    protected int getResponseCode(HttpURLConnection conn) throws IOException {
        int responseCode = conn.getResponseCode();
        responseHeaders = conn.getHeaderFields();
        return responseCode;
    }

    /**
     * Both header getters return null before any response has been read.
     */
    public Set<String> getResponseHeaderFields() {
        return responseHeaders != null ? responseHeaders.keySet() : null;
    }

    public List<String> getResponseHeaderForField(final String headerField) {
        return responseHeaders != null ? responseHeaders.get(headerField) : null;
    }

    public Object getResult() {
        return result;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * With stored responses enabled, replays the cached JSON for this URL and falls back to
     * NO_UPDATE when nothing is cached; otherwise NO_UPDATE is passed directly.
     */
    protected void handleContentNotModified() {
        if (mUseStoredJsonResponse) {
            String cachedJson = mSharedState.getCachedJson(this.url);

            if (cachedJson != null) {
                processData(cachedJson.getBytes());
            } else {
                processData(NO_UPDATE);
            }
        } else {
            processData(NO_UPDATE);
        }
    }

    /**
     * The body is read fully first so the same bytes go to the content provider and to
     * processData. Caching needs the stored-response flag, a SharedState and conditional GET
     * together; the type column defaults to "0" when mSaveJSONType is unset.
     */
    protected void handleContentReceived(HttpURLConnection conn) throws IOException {
        byte[] responseData = getResponse(conn);

        if (mUseStoredJsonResponse && (mSharedState != null) && (mUseConditionalGet)) {
            String cacheData = new String(responseData);

            String
                    .format("storing json in database url:%s, json:%s, expiryTime:%s, type:%s",
                            url, cacheData, String.valueOf(mExpiryTimestamp), mSaveJSONType == null ? "0" : mSaveJSONType);

            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("data", cacheData);
            values.put("timestamp", String.valueOf(mExpiryTimestamp));
            values.put("type", mSaveJSONType == null ? "0" : mSaveJSONType);
            mSharedState.context.getContentResolver()
                    .insert(SkyPlusContentProvider.jsonPersistenceUri, values);
        }

        processData(responseData);
    }

    /**
     * Subclass checks precede the IOException check because ProtocolException,
     * MalformedURLException and SSLHandshakeException all extend IOException; a
     * SocketTimeoutException therefore becomes IO_EXCEPTION and a non-IO exception stays
     * EXCEPTION. The exception itself is kept as error data.
     */
    public void handleDownloadError(final Exception e) {
        e.printStackTrace();

        int type = EXCEPTION;
        if (e instanceof ProtocolException) {
            type = PROTOCOL_EXCEPTION;
        } else if (e instanceof MalformedURLException) {
            type = MALFORMED_URL;
        } else if (e instanceof SSLHandshakeException) {
            type = SSL_EXCEPTION;
        } else if (e instanceof IOException) {
            type = IO_EXCEPTION;
        }
        error = new DataFetcherError(DOWNLOAD_TASK_ERROR, type);

        error.setErrorData(e);
    }

    /**
     * Replaces any earlier error; downloadData passes the HTTP status as extraData.
     */
    public void handleDownloadError(final String errorSource, final int errType,
                                    final Object extraData) {
        error = new DataFetcherError(errorSource, errType);
        error.setErrorData(extraData);
    }

    /**
     * Relies on the DataFetcher singleton and its BroadcastHandler being set up before any task
     * finishes.
     */
    public void notifyComplete() {
        DataFetcher dataFetcher = DataFetcher.getDataFetcher();
        BroadcastHandler handler = dataFetcher.getBroadcastHandler();
        handler.notifyDownloadTaskComplete(this);
    }

    public void processData(final byte[] data) {
        // Override this to do some work after we have fetched the data.
        // If not modified, receives NO_UPDATE
    }

    /**
     * With stored responses and a SharedState, a cached body is replayed with no network call. On
     * a miss, If-None-Match is dropped so the server sends a full body rather than 304.
     * notifyComplete runs after either path, failures included.
     */
    @Override
    public void run() {

        if (mUseStoredJsonResponse && (mSharedState != null)) {
            String cachedJson = mSharedState.getCachedJson(this.url);

            if (cachedJson != null) {
                processData(cachedJson.getBytes());
            } else {
                // no stored response: drop the conditional header and fetch
                customHeaders.remove("If-None-Match");
                downloadData();
            }
        } else {
            downloadData();
        }
        notifyComplete();
    }

    /**
     * Copies every entry as a request property; setRequestProperty replaces any value already set
     * under the same key.
     */
    protected void setCustomHeaders(final HttpURLConnection conn) {
        // Set our custom headers if any
        if (customHeaders != null) {
            for (final String key : customHeaders.keySet()) {
                final String value = customHeaders.get(key);
                conn.setRequestProperty(key, value);
                debug("Request setting custom header:[" + key + ", " + value + "]");
            }
        }
    }

    /**
     * Merges into the existing map, so a repeated key overwrites its earlier value and no key is
     * removed by this call.
     */
    public void setCustomHeaders(final HashMap<String, String> headers) {
        customHeaders.putAll(headers);
    }

    /**
     * addRequestProperty appends, so an Accept-Encoding already set through custom headers keeps
     * its value and gains this one.
     */
    protected void setEncoding(final HttpURLConnection conn) {
        // If requested, set the Accept-Encoding header, so gzip responses can be handled
        if (mAcceptEncoding != null && mAcceptEncoding.length() > 0) {
            debug("Request setting header:[Accept-Encoding, " + mAcceptEncoding + "] for URL "
                    + this.url);
            conn.addRequestProperty("Accept-Encoding", mAcceptEncoding);
        }
    }

    public void setExpiryTime(long timestamp) {
        mExpiryTimestamp = timestamp;
    }

    public void setFollowRedirects(final boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setObserverClassName(final String observerClassName) {
        mObserverClassName = observerClassName;
    }

    /**
     * Switches this task to POST for every later request; no setter turns it back to GET.
     */
    public void setPostData(final String data) {
        enablePost = true;
        postData = data;
    }

    /**
     * For POST, getOutputStream connects implicitly, which is why headers are set before this
     * call; the body is written in the platform default charset.
     */
    protected void setRequestMethod(HttpURLConnection conn) throws IOException {
        if (!enablePost) {
            conn.setRequestMethod("GET");
        } else {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");

            final OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(postData);
            writer.flush();
            writer.close();
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Specifies the connection and read timeout values in milliseconds
     *
     * @param connectionTimeout , the connection timeout in milliseconds
     * @param readTimeout       , the read timeout in milliseconds
     */
    public void setTimeout(final int connectionTimeout, final int readTimeout) {
        mConnectionTimeout = connectionTimeout;
        mReadTimeout = readTimeout;
    }

    /**
     * Only chooses the cast in createConnection; the URL scheme still decides which connection
     * type openConnection returns.
     */
    public void setUseHttps(final boolean useHttps) {
        this.useHttps = useHttps;

    }
}
