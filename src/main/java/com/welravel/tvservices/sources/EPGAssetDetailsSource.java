package com.welravel.tvservices.sources;

import android.net.Uri;

import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetDetailsResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Component which handles requesting data from the EPG for the asset details
 */

public class EPGAssetDetailsSource extends EPGSourceBase {

    /**
     * The region format starts with "?", so region is always the first parameter when present.
     */
    private final String ASSET_DETAILS_REQUEST_CLIENT_PROFILE_PARAM = "cpi=%s";
    private final String ASSET_DETAILS_REGION_PARAM = "?r=%d,%d";
    private final String ASSET_DETAILS_REQUEST_MULTI_FORMAT = "multiFormat=%s";

    private String requestUrl;
    /**
     * Constructor
     *
     * @param requestUrl The url which the class would like to request asset details from
     */
    public EPGAssetDetailsSource(String requestUrl) {
        // The program id is formatted in later as a path suffix, e.g. base + "%d" with id 42 gives
        // base + "42".
        this.requestUrl = requestUrl+"%d";
    }

    /**
     * Private method generating the URI for a request.
     *
     * @param programId        Program Id of the asset we wish to request details for
     * @param regionX           Region X value - used for targeting data
     * @param regionY           Region Y Value - used for targeting data
     * @param clientProfileId   Client Profile Id - used for targeting data (left out when null)
     * @param multiFormat       Whether to request that the asset details returned should be mutliFormat or not
     * @return                  the full request URI, or null if it could not be built
     */
    private URI createUri(int programId, int regionX, int regionY, String clientProfileId, boolean multiFormat) {

        URI uri = null;

        // A program id of zero or less yields null, so requestAssetDetailsForProgramId returns
        // false and no callback is ever made.
        if (programId > 0) {
            String requestUrlString = String.format(Locale.US, requestUrl, programId);
            StringBuilder params = new StringBuilder(requestUrlString);

            // Tracks whether "?" has been written, so every later parameter is joined with "&".
            // Example: id 42, region 3,7, cpi "abc", multiFormat gives
            // base42?r=3,7&cpi=abc&multiFormat=true.
            Boolean hasHadParam = false;
            //Region data is only sent when both values are set
            if (regionX > 0 && regionY > 0) {
                params.append(String.format(Locale.US, ASSET_DETAILS_REGION_PARAM, regionX, regionY));
                hasHadParam = true;
            }

            if (clientProfileId != null) {
                params.append(hasHadParam ? "&" : "?");
                // clientProfileId is percent-encoded before being appended.
                params.append(String.format(Locale.US, ASSET_DETAILS_REQUEST_CLIENT_PROFILE_PARAM, Uri.encode(clientProfileId)));
                hasHadParam = true;
            }

            if (multiFormat) {
                params.append(hasHadParam ? "&" : "?");
                params.append(String.format(Locale.US, ASSET_DETAILS_REQUEST_MULTI_FORMAT, multiFormat));
            }

            try {
                uri = new URI(params.toString());
            } catch (URISyntaxException exception) {
                uri = null;
                exception.printStackTrace();
            }
        }

        return uri;
    }

    @Override
    public void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem) {

        // Ignores tasks this source did not queue. The parsed result is only stored here; the
        // callback is made later in onTaskComplete.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0 && mRequestQueue.containsKey(task)) {
            EPGAssetDetails assetDetails = null;
            if (inputStream != null) {
                // A body is parsed when there is no error item, or when the error item still
                // reports HTTP 200. Any other code leaves assetDetails null.
                if (errorItem == null) {
                    EPGAssetDetailsResponse assetDetailsResponse = EPGAssetDetailsResponse.assetDetailsResponseFromReader(new BufferedReader(new InputStreamReader(inputStream)));
                    assetDetails = assetDetailsResponse.getAssetDetails();
                } else {
                    if (errorItem.code == HttpURLConnection.HTTP_OK) {
                        EPGAssetDetailsResponse assetDetailsResponse = EPGAssetDetailsResponse.assetDetailsResponseFromReader(new BufferedReader(new InputStreamReader(inputStream)));
                        assetDetails = assetDetailsResponse.getAssetDetails();
                    }
                }
            }


            DownloadRequestItem item = mRequestQueue.get(task);
            if (item != null) {
                item.receivedObject = assetDetails;
                item.errorItem = errorItem;
            }
        }
    }

    @Override
    public void onTaskComplete(DownloadTask2 task) {

        // Relies on onDownloadComplete having stored an EPGAssetDetails or null. Details can be
        // null even when errorItem is null, e.g. when no stream arrived.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0) {
            // The entry is removed before the callback is made.
            DownloadRequestItem item = mRequestQueue.remove(task);
            if (item != null && item.callback != null) {
                EPGAssetDetails assetDetails = null;
                if (item.receivedObject != null) {
                    assetDetails = (EPGAssetDetails) item.receivedObject;
                }

                ((EPGAssetDetailsSourceCallback)item.callback).onAssetDetailsReceived(assetDetails, item.errorItem);
            }
        }
    }

    /**
     * Requests the details of an asset by its program id
     * @param requestingObject      The class which is requesting the data
     * @param programId            The program id of the asset we wish to receive details for
     * @param regionX               Region X - used when targeting geographical regions
     * @param regionY               Region Y - used when targeting geographical regions
     * @param clientProfileId       Client Profile Id - used for targeting data
     * @param multiFormat           Whether to request that the asset details returned should be mutliFormat or not
     * @param callback              The callback method in which the response will be handled
     * @return                      true if the request was prepared and sent, false otherwise (e.g. uri creation failed)
     */
    public boolean requestAssetDetailsForProgramId(Object requestingObject, int programId, int regionX, int regionY, String clientProfileId, boolean multiFormat, EPGAssetDetailsSourceCallback callback) {

        boolean result = false;
        URI uri = createUri(programId, regionX, regionY, clientProfileId, multiFormat);

        if (uri != null) {
            DownloadTask2 task = new DownloadTask2(uri.toString(), this);
            DownloadRequestItem item = new DownloadRequestItem(this);
            item.callback = callback;
            item.setRequestingObject(requestingObject);
            // The item is queued before the task starts, so the completion callbacks can always
            // find it.
            mRequestQueue.put(task, item);
            task.start(DownloadTask2.executor);
            result = true;
        }

        return result;
    }

    /**
     * This callback interface informs a class that information has been received from the EPG about an asset
     */
    public interface EPGAssetDetailsSourceCallback extends EPGSourceBase.EPGSourceBaseCallback {
        /**
         *  This method indicates that the a request for asset details has been answered
         *
         * @param assetDetails      The assetDetails for the asset requested, or null if the request failed
         * @param errorItem         An object explaining errors that may have occurred with the request
         */
        void onAssetDetailsReceived(EPGAssetDetails assetDetails, DownloadResponse errorItem);
    }

}
