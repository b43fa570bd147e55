package com.welravel.tvservices.sources;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetList;
import com.welravel.tvservices.sources.deserialisers.AssetListItemDeserialiser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Component which handles requesting data from the EPG for the asset list and parsing the response
 */

public class EPGAssetListSource extends EPGSourceBase {

    /**
     * Parameters are written in this order: maxSize, r, seBookmark, cpi, excludeCollections,
     * multiFormat. The first one present gets "?", the rest "&".
     */
    private final String ASSET_LIST_REQUEST_MAX_SIZE_PARAM = "maxSize=%d";
    private final String ASSET_LIST_REQUEST_CLIENT_PROFILE_PARAM = "cpi=%s";
    private final String ASSET_LIST_REQUEST_REGION_PARAM = "r=%d,%d";
    private final String ASSET_LIST_SEBOOKMARK_PARAM = "seBookmark=%s";
    private final String ASSET_LIST_REQUEST_COLLECTIONS_PARAM = "excludeCollections=%s";
    private final String ASSET_LIST_REQUEST_MULTI_FORMAT = "multiFormat=%s";

    private String requestUrl;

    /**
     * Constructor
     *
     * @param requestUrl The url which the class would like to request asset lists from
     */
    public EPGAssetListSource(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Private method generating the URI for a request.
     *
     * @param listKey           List key of the asset list to request
     * @param maxSize           MaxSize - limits the number of items returned in the response (left out when not positive)
     * @param regionX           Region X value - used for targeting
     * @param regionY           Region Y Value - used for targeting
     * @param sebookmark        sebookmark value - used for paging
     * @param clientProfileId   Client Profile Id (left out when null)
     * @param excludeCollections Whether to exclude Collections from the response or not
     * @param multiFormat       Whether to request that the asset list returned should be mutliFormat or not
     * @return the full request URI, or null if it could not be built
     */
    private URI createUri(String listKey, int maxSize, int regionX, int regionY, String sebookmark, String clientProfileId, boolean excludeCollections, boolean multiFormat) {

        URI uri = null;

        // A null or empty list key yields null, so requestAssetListForKey returns false and no
        // callback is made.
        if (listKey != null && listKey.length() > 0) {
            StringBuilder params = new StringBuilder(requestUrl);

            if (listKey != null && listKey.length() > 0) {
                // "/" and "&" are left unescaped so the key can carry path segments. Example: "a
                // b/c" becomes "a%20b/c", and with maxSize 10 the result is base +
                // "a%20b/c?maxSize=10".
                String encodedString = Uri.encode(listKey, "/&");
                params.append(String.format(Locale.US, "%s", encodedString));
            }

            Boolean hasHadParam = false;
            // maxSize of zero or less leaves the parameter out; the overload without maxSize
            // relies on this by passing 0.
            if (maxSize > 0) {
                params.append("?");
                params.append(String.format(Locale.US, ASSET_LIST_REQUEST_MAX_SIZE_PARAM, maxSize));
                hasHadParam = true;
            }

            //Region data is only sent when both values are set
            if (regionX > 0 && regionY > 0) {
                params.append(hasHadParam ? "&" : "?");
                params.append(String.format(Locale.US, ASSET_LIST_REQUEST_REGION_PARAM, regionX, regionY));
                hasHadParam = true;
            }

            if (sebookmark != null) {
                params.append(hasHadParam ? "&" : "?");
                // seBookmark and clientProfileId are percent-encoded before being appended.
                params.append(String.format(Locale.US, ASSET_LIST_SEBOOKMARK_PARAM, Uri.encode(sebookmark)));
                hasHadParam = true;
            }

            if (clientProfileId != null) {
                params.append(hasHadParam ? "&" : "?");
                params.append(String.format(Locale.US, ASSET_LIST_REQUEST_CLIENT_PROFILE_PARAM, Uri.encode(clientProfileId)));
                hasHadParam = true;
            }

            if (excludeCollections) {
                params.append(hasHadParam ? "&" : "?");
                params.append(String.format(Locale.US, ASSET_LIST_REQUEST_COLLECTIONS_PARAM, excludeCollections));
                hasHadParam = true;
            }

            if (multiFormat) {
                params.append(hasHadParam ? "&" : "?");
                params.append(String.format(Locale.US, ASSET_LIST_REQUEST_MULTI_FORMAT, multiFormat));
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


    /**
     * Logs under the class's simple name as the tag.
     */
    private static void debug(final String msg) {
        Log.d(EPGAssetListSource.class.getSimpleName(), msg);
    }

    @Override
    public void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem) {
        debug("onDownloadComplete");

        // Ignores tasks this source did not queue. Parsing happens here, but the callback is
        // deferred to onTaskComplete.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0 && mRequestQueue.containsKey(task)) {
            EPGAssetList assetList = null;
            if (inputStream != null) {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(BaseEPGAssetItem.class, new AssetListItemDeserialiser());
                Gson gson = builder.create();
                // Parses only when there is no error item, or when the error item still reports
                // HTTP 200; otherwise the list stays null.
                try {
                    if (errorItem == null) {
                        assetList = gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), EPGAssetList.class);
                    } else {
                        if (errorItem.code == HttpURLConnection.HTTP_OK) {
                            assetList = gson.fromJson(new BufferedReader(new InputStreamReader(inputStream)), EPGAssetList.class);
                        }
                    }
                } catch (JsonParseException exception) {
                    assetList = null;
                    exception.printStackTrace();
                }
            }

            DownloadRequestItem item = mRequestQueue.get(task);
            if (item != null) {
                item.receivedObject = assetList;
                item.errorItem = errorItem;
            }
        }
    }

    @Override
    public void onTaskComplete(DownloadTask2 task) {
        debug("onTaskComplete");

        // Relies on onDownloadComplete having stored an EPGAssetList or null. The list may be null
        // even when errorItem is null.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0) {
            DownloadRequestItem item = mRequestQueue.get(task);
            if (item != null && item.callback != null) {
                EPGAssetList assetList = null;
                if (item.receivedObject != null) {
                    assetList = (EPGAssetList) item.receivedObject;
                }

                ((EPGAssetListSourceCallback)item.callback).onAssetListReceived(assetList, item.errorItem);
            }
            // The entry is removed only after the callback returns.
            mRequestQueue.remove(task);
        }
    }

    /**
     * Requests the asset list for a list key
     *
     * @param requestingObject      The class which is requesting the data
     * @param listKey               List key of the asset list to request
     * @param maxSize               maxSize parameter (limits the number of items returned by the EPG)
     * @param regionX               Region X - used when targeting geographical regions
     * @param regionY               Region Y - used when targeting geographical regions
     * @param seBookmark            seBookmark value used when paging
     * @param clientProfileId       Client Profile Id - used for targeting data
     * @param excludeCollections    Whether to exclude Collections from the response or not
     * @param multiFormat           Whether to request that the asset list returned should be mutliFormat or not
     * @param callback              The callback method in which the response will be handled
     * @return                      true if the request was prepared and sent, false otherwise
     */
    public boolean requestAssetListForKey(Object requestingObject, String listKey, int maxSize, int regionX, int regionY, String seBookmark, String clientProfileId, boolean excludeCollections, boolean multiFormat, EPGAssetListSourceCallback callback) {

        boolean result = false;
        URI uri = createUri(listKey, maxSize, regionX, regionY, seBookmark, clientProfileId, excludeCollections, multiFormat);

        if (uri != null) {
            DownloadTask2 task = new DownloadTask2(uri.toString(), this);
            DownloadRequestItem item = new DownloadRequestItem(this);
            item.callback = callback;
            item.setRequestingObject(requestingObject);
            // Queued before start so completion callbacks find the item.
            mRequestQueue.put(task, item);
            task.start(DownloadTask2.executor);
            result = true;
        }

        return result;
    }

    /**
     * Requests the asset list for a list key without a maxSize limit
     *
     * @param requestingObject      The class which is requesting the data
     * @param listKey               List key of the asset list to request
     * @param regionX               Region X - used when targeting geographical regions
     * @param regionY               Region Y - used when targeting geographical regions
     * @param seBookmark            seBookmark value used when paging
     * @param clientProfileId       Client Profile Id - used for targeting data
     * @param excludeCollections    Whether to exclude Collections from the response or not
     * @param multiFormat           Whether to request that the asset list returned should be mutliFormat or not
     * @param callback              The callback method in which the response will be handled
     * @return                      true if the request was prepared and sent, false otherwise
     */
    public boolean requestAssetListForKey(Object requestingObject, String listKey, int regionX, int regionY, String seBookmark, String clientProfileId, boolean excludeCollections, boolean multiFormat, EPGAssetListSourceCallback callback) {
        // Passing 0 makes createUri leave out maxSize.
        return requestAssetListForKey(requestingObject, listKey, 0, regionX, regionY, seBookmark, clientProfileId, excludeCollections, multiFormat, callback);
    }

    public interface EPGAssetListSourceCallback extends EPGSourceBase.EPGSourceBaseCallback {
        void onAssetListReceived(EPGAssetList epgAssetList, DownloadResponse errorItem);
    }

}
