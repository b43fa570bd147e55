/*
 * Requests new-series EPG data for a channel and filter and delivers the parsed result to a
 * callback. requestEPGNewSeries builds a URL, registers a request item under a new DownloadTask2
 * and starts it. onDownloadComplete parses the stream into that item, and onTaskComplete then
 * passes the item's data and response to the callback and drops the entry. Calls for tasks not in
 * the queue are ignored.
 */
package com.welravel.tvservices.sources;

import android.util.Log;

import com.welravel.tvservices.datatypes.EPGNewSeriesData;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Locale;

public class EPGNewSeriesSource extends EPGSourceBase {
    private final String TAG = getClass().getSimpleName();

    private String requestUrl;

    public EPGNewSeriesSource(String tvMediaBaseUrl) {
        // Two integer slots are appended; with a base ending in "series/", channel 101 and filter
        // 4 give "series/101/4".
        requestUrl = tvMediaBaseUrl + "%d/%d";
    }

    private URI createUri(int channelSid, int filter) {
        // create the request

        URI uri = null;
        // Locale.US keeps the numbers in ASCII digits whatever the device locale.
        String urlString = String.format(Locale.US, requestUrl, channelSid, filter);


        try {
            // Any failure leaves uri null, which makes requestEPGNewSeries return false.
            uri = new URI(urlString.toString());
        } catch (Exception e) {
            Log.e(TAG, "Unable to convert to URL: ");
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    public void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem) {

        // A task no longer in the queue, for example one removed by closePendingRequests, has its
        // result discarded here.
        if (task == null || mRequestQueue == null || mRequestQueue.size() <= 0
                || !mRequestQueue.containsKey(task)) {
            return;
        }
        EPGNewSeriesData epgNewSeriesData = null;


        // Parsing needs both a stream and a response object; otherwise receivedObject stays null
        // and the callback gets null data.
        if (inputStream != null && errorItem != null) {

            InputStreamReader bufReader = new InputStreamReader(inputStream);
            epgNewSeriesData = EPGNewSeriesData.newSeriesDataFromReader(bufReader);
        }
        DownloadRequestItem item = mRequestQueue.get(task);
        if (item == null)
            return;

        // Results are only stored here; delivery waits for onTaskComplete.
        item.receivedObject = epgNewSeriesData;
        item.errorItem = errorItem;
    }


    @Override
    public void onTaskComplete(DownloadTask2 task) {
        if (task == null || mRequestQueue == null || mRequestQueue.size() <= 0)
            return;

        DownloadRequestItem item = mRequestQueue.get(task);
        // Without a callback nothing is delivered, but the entry is still removed below.
        if (item != null && item.callback != null) {
            EPGNewSeriesData epgNewSeriesData = null;


            if (item.receivedObject != null) {
                epgNewSeriesData = (EPGNewSeriesData) item.receivedObject;
            }

            ((EPGNewSeriesSourceCallback) item.callback)
                    .onEPGNewSeriesReceived(epgNewSeriesData, item.errorItem);
        }
        // Removing the entry means each task reaches its callback at most once.
        mRequestQueue.remove(task);
    }

    /**
     * @param channelSid Sid of the channel
     * @param filter     channel list filter
     * @param listener   An object that gets called when the requested data is
     *                   received
     * @return Returns true if the request was queued, false otherwise
     */
    public boolean requestEPGNewSeries(final Object requestingObject, int channelSid, int filter,
                                       EPGNewSeriesSourceCallback listener) {
        URI uri = createUri(channelSid, filter);

        if (uri != null && mRequestQueue != null) {
            DownloadTask2 downloadTask = new DownloadTask2(uri.toString(), this);
            DownloadRequestItem requestItem = new DownloadRequestItem(this);
            requestItem.callback = listener;
            // Stores the requester's hashCode so closePendingRequests can later find this request.
            requestItem.setRequestingObject(requestingObject);
            // The entry is added before the task starts so even a very fast completion finds it in
            // the queue.
            mRequestQueue.put(downloadTask, requestItem);
            downloadTask.start(DownloadTask2.executor);
            return true;
        }

        return false;
    }

    public interface EPGNewSeriesSourceCallback extends
            EPGSourceBaseCallback {
        /**
         * @param epgNewSeriesData
         *            Wraps data received from the server, or null if nothing
         *            was parsed
         * @param error
         *            The download result passed to the source
         */
        void onEPGNewSeriesReceived(EPGNewSeriesData epgNewSeriesData, DownloadResponse error);
    }
}
