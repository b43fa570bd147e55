/*
 * Runs one HTTP GET on an AsyncTask worker thread and passes the response body to a FetchListener.
 * doInBackground picks the URL, and fetch opens the connection, wrapping the body in a gzip or
 * deflate decoder when the server names one. fetch calls onStreamReceived from its finally block,
 * so the listener is also called after a failure, with a null stream and possibly a null response.
 * The stream is closed and the connection dropped only after that callback returns, so the
 * listener must read the body synchronously, for example with readStream. onFetchFinished then
 * follows on the UI thread through onPostExecute.
 */
package com.welravel.android.net;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class HttpFetchTask extends AsyncTask {
    private String url;
    private FetchListener listener;

    public HttpFetchTask(String url, FetchListener listener) {
        if(url != null) this.url = new String(url);
        this.listener = listener;
    }

    /**
     * Always returns null, so results leave only through the listener. A null or empty URL skips
     * both the request and the stream callback, so onFetchFinished still arrives with no
     * onStreamReceived before it.
     */
    private String fetch() {
        FetchResponse response = null;
        InputStream stream = null;
        HttpURLConnection connection = null;
        if(url != null && url.length() > 0) {
            try{
                URL encodedUrl = new URL(url);
                connection = (HttpURLConnection) encodedUrl.openConnection();
                // 60 * 1000 ms is one minute and limits connecting and each read.
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                // Together with the max-age=600 request header, this lets a cached response up to
                // ten minutes old answer the request.
                connection.setUseCaches(true);
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setAllowUserInteraction(false);
                // Offers both encodings; the branch below decodes whichever one the server names
                // in Content-Encoding, compared case-insensitively.
                connection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                connection.setRequestProperty("Cache-Control", "max-age=600");
                connection.setRequestMethod("GET");
                connection.connect();
                int responsecode = connection.getResponseCode();
                response = new FetchResponse(this, responsecode, "");
                // Only a 200 response gets a body stream. Any other code leaves stream null while
                // response still carries the code, so a 404 reaches the listener as statusCode 404
                // with a null stream.
                if(responsecode == HttpURLConnection.HTTP_OK) {
                    String contentEncoding = connection.getContentEncoding();
                    if(contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                        stream = new GZIPInputStream(connection.getInputStream());
                    }
                    else if(contentEncoding != null && contentEncoding.equalsIgnoreCase("deflate")) {
                        // false makes the Inflater expect deflate data wrapped in a zlib header.
                        stream = new InflaterInputStream(connection.getInputStream(), new Inflater(false));
                    }
                    else {
                        stream = connection.getInputStream();
                    }
                }
                else {
                    connection.getResponseMessage();
                }
            }
            catch(UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
            catch(MalformedURLException mex) {
                mex.printStackTrace();
            }
            catch(IOException e) {
                // An I/O failure before getResponseCode leaves response null as well as stream.
                e.printStackTrace();
            }
            finally {
                // Runs before the close below, so the stream can be read only inside this
                // callback.
                if(listener != null) listener.onStreamReceived(stream, this, response);
                if(stream != null) {
                    try {
                        stream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(connection != null) connection.disconnect();
            }
        }

        return null;
    }

    /**
     * Decodes the stream as UTF-8 line by line and ends every line with \n, so "a\r\nb" becomes
     * "a\nb\n". Returns null for a null stream or on a read error, and any partial text is
     * discarded.
     */
    public static String readStream(InputStream stream) {
        String streamContent = null;
        if(stream != null) {
            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                String currentLine = null;
            while ((currentLine = reader.readLine()) != null) {
                sb.append(currentLine).append("\n");
            }
        } catch (IOException ex) {
            sb = null;
            ex.printStackTrace();
        } finally {
                // Closing the reader also closes the stream that was passed in.
                if(reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
            }
        if(sb != null) streamContent = sb.toString();
        }

        return streamContent;
    }

    public final void clearListener(FetchListener listener) {
        // Clears the current listener whatever argument is passed, so the old listener gets
        // neither callback afterwards.
        this.listener = null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute(new String[0]) passes an empty array, so the URL from the constructor is kept; a
        // non-empty array replaces it with its first element.
        String[] urls = (String[]) params;
        if(urls != null) {
            if(urls.length > 0) {
                url = urls[0];
            }
        }

        fetch();

        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        // Runs on the UI thread after doInBackground. AsyncTask skips it for cancelled tasks, so
        // those never report completion.
        if(listener != null) listener.onFetchFinished(this);
    }
}
