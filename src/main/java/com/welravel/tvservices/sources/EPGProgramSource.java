package com.welravel.tvservices.sources;

import android.util.Log;

import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Fetches program details for one program on one channel, keyed by download task like the other
 * sources.
 */
public class EPGProgramSource extends EPGSourceBase {

    /**
     * Example: region 2 and 3 with HD basic on gives "?r=2,3&hdbasic=true".
     */
    private final String PROGRAM_DETAILS_REQUEST_REGION_HDBASIC_PARAM = "?r=%d,%d&hdbasic=%s";
    private final String PROGRAM_DETAILS_REQUEST_HDBASIC_PARAM = "?hdbasic=%s";

    private String requestUrl;

    public EPGProgramSource(String tvMediaBaseurl) {
        requestUrl = tvMediaBaseurl + "%d/%d";
    }

    private ProgramListing createProgramDetailsFromJsonData(Reader reader) {
        return new ProgramListing(reader);
    }


    private URI createUri(int programSid, int channelSid, int boundaryX, int boundaryY, boolean useHDBasic) {
        // create the request

        URI uri = null;
        // Both ids must be positive, or no URI is built and the request returns false. Example:
        // base "b/", program 5, channel 7 gives "b/5/7".
        if (programSid > 0 && channelSid > 0) {
            String pathPart1 = String.format(Locale.US, requestUrl, programSid, channelSid);
            StringBuilder urlString = new StringBuilder(pathPart1);

            //TODO: should we explicitly state that hdbasic is false, should that be default behaviour?
            if (boundaryX > 0 && boundaryY > 0) {
                String pathPart2 = String.format(Locale.US, PROGRAM_DETAILS_REQUEST_REGION_HDBASIC_PARAM, boundaryX, boundaryY, Boolean.toString(useHDBasic));
                urlString.append(pathPart2);
            } else {
                // Without a region, hdbasic is sent only when true, so false adds no query string.
                if (useHDBasic) {
                    String pathPart2 = String.format(Locale.US, PROGRAM_DETAILS_REQUEST_HDBASIC_PARAM, Boolean.toString(useHDBasic));
                    urlString.append(pathPart2);
                }
            }
            try {
                uri = new URI(urlString.toString());
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // This also logs null when no URI was built.
        Log.i("EPGProgramSource", "Program URL is " + uri);
        return uri;
    }

    @Override
    public void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem) {
        // Tasks no longer in the queue, such as cancelled ones, are ignored.
        if (task == null || mRequestQueue == null || mRequestQueue.size() <= 0
                || !mRequestQueue.containsKey(task)) {
            return;
        }
        ProgramListing programDetails = null;


        // Parsing runs only for a 200 answer with its stream; otherwise the callback gets null
        // details.
        if (inputStream != null && errorItem != null && errorItem.code == 200) {

            InputStreamReader bufReader = new InputStreamReader(inputStream);
            programDetails = createProgramDetailsFromJsonData(bufReader);
        }

        DownloadRequestItem item = mRequestQueue.get(task);
        if (item == null)
            return;

        // The results are only stored here; onTaskComplete delivers them.
        item.receivedObject = programDetails;
        item.errorItem = errorItem;
    }

    @Override
    public void onTaskComplete(DownloadTask2 task) {
        if (task == null || mRequestQueue == null || mRequestQueue.size() <= 0)
            return;

        DownloadRequestItem item = mRequestQueue.get(task);
        if (item != null && item.callback != null) {
            ProgramListing programDetails = null;


            if (item.receivedObject != null) {
                programDetails = (ProgramListing) item.receivedObject;
            }

            ((EPGProgramSourceCallback) item.callback)
                    .onProgramDetailsReceived(programDetails, item.errorItem);
        }
        mRequestQueue.remove(task);
    }

    /**
     * @param programSid Sid of the program
     * @param channelSid Sid of the channel
     * @param boundaryX  first value of the r query parameter, only sent when both values are positive
     * @param boundaryY  second value of the r query parameter, only sent when both values are positive
     * @param useHDBasic value of the hdbasic query parameter; the shorter overload passes false
     * @param listener   An object that gets called when the requested data is
     *                   received
     * @return Returns true if the request was queued, false otherwise
     */

    public boolean requestProgramDetails(final Object requestingObject, int programSid, int channelSid, int boundaryX, int boundaryY, boolean useHDBasic, EPGProgramSourceCallback listener) {
        boolean result = false;
        URI uri = createUri(programSid, channelSid, boundaryX, boundaryY, useHDBasic);

        if (uri != null && mRequestQueue != null) {
            DownloadTask2 downloadTask = new DownloadTask2(uri.toString(), this);
            DownloadRequestItem requestItem = new DownloadRequestItem(this);
            requestItem.callback = listener;
            // A null requestingObject throws NullPointerException here, before anything is queued.
            requestItem.setRequestingObject(requestingObject);
            // The item is queued before the task starts, so completion can find it.
            mRequestQueue.put(downloadTask, requestItem);
            downloadTask.start(DownloadTask2.executor);
            result = true;
        }

        return result;
    }

    /**
     * Same as the full overload with no region and hdbasic false, so the URL holds only the two
     * ids.
     */
    public boolean requestProgramDetails(final Object requestingObject, int programSid, int channelSid, EPGProgramSourceCallback listener) {
        return requestProgramDetails(requestingObject, programSid, channelSid, 0, 0, false, listener);
    }

    /**
     * Called once per completed request from onTaskComplete. The details are null when nothing was
     * parsed.
     */
    public interface EPGProgramSourceCallback extends
            EPGSourceBaseCallback {
        /**
         * @param programDetails Wraps data received from the server, or null if nothing
         *                       was parsed
         * @param error          The download result passed to the source
         */
        void onProgramDetailsReceived(ProgramListing programDetails, DownloadResponse error);

    }
}
