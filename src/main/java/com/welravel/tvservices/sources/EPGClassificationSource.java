package com.welravel.tvservices.sources;

import android.net.Uri;

import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.download.DownloadTask2;
import com.welravel.tvservices.ondemand.EPGClassification;
import com.welravel.tvservices.ondemand.EPGClassificationHierarchy;
import com.welravel.tvservices.ondemand.EPGClassificationHierarchyResponse;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class EPGClassificationSource extends EPGSourceBase {

    private final String CLASSIFICATION_REQUEST_REGION_PARAM = "r=%d,%d";
    private final String CLASSIFICATION_REQUEST_CLIENT_PROFILE_PARAM = "cpi=%s";
    private final String CLASSIFICATION_SEBOOKMARK_PARAM = "seBookmark=%s";
    private final String CLASSIFICATION_REQUEST_FULL_DEPTH = "full";
    private final String CLASSIFICATION_REQUEST_COLLECTIONS_PARAM = "excludeCollections=%s";

    private String requestUrl;

    public EPGClassificationSource(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Keeps only the first classification of the hierarchy. Returns null when the response is null
     * or the hierarchy has no classifications.
     */
    private EPGClassification createClassificationFromJsonData(Reader reader) {

        EPGClassification classification = null;
        EPGClassificationHierarchyResponse response =
                EPGClassificationHierarchyResponse.classificationHierarchyResponseFromReader(reader);
        if (response != null) {
            EPGClassificationHierarchy hierarchy = response.hierarchy();
            if (hierarchy != null && hierarchy.classifications().size() > 0) {
                classification = hierarchy.classifications().get(0);
            }
        }

        return classification;
    }

    /**
     * Private method which creates the request URL when specific ids are wanted. Also handles
     * geographic region data and client profile ids
     *
     * @param ids             The assets to be returned in the response
     * @param levels          Depth of the hierarchy to request; the full depth when not positive
     * @param regionX         Region X value - used for targeting
     * @param regionY         Region Y Value - used for targeting
     * @param sebookmark      sebookmark value - used for paging
     * @param clientProfileId Client Profile Id (left out when null)
     * @param excludeCollections Whether to exclude Collections from the response or not
     * @return the full request URI, or null if it could not be built
     */
    private URI createUri(String ids, int levels, int regionX, int regionY, String sebookmark, String clientProfileId, boolean excludeCollections) {

        // The depth goes straight after the base, then the ids as a path segment. Example: levels
        // 2, ids "x&y" gives base + "2/x&y"; levels 0 with no ids gives base + "full".
        StringBuilder params = new StringBuilder(requestUrl);

        if (levels > 0) {
            params.append(String.format(Locale.US, "%d", levels));
        } else {
            params.append(String.format(Locale.US, "%s", CLASSIFICATION_REQUEST_FULL_DEPTH));
        }

        if (ids != null && ids.length() > 0) {
            // "/" and "&" are kept unescaped so ids can carry separators.
            String encodedString = Uri.encode(ids, "/&");
            params.append(String.format(Locale.US, "/%s", encodedString));
        }

        Boolean hasHadParam = false;
        // Region is the first possible parameter, so it always opens with "?". Only sent when both
        // values are positive.
        if (regionX > 0 && regionY > 0) {
            params.append("?");
            params.append(String.format(Locale.US, CLASSIFICATION_REQUEST_REGION_PARAM, regionX, regionY));
            hasHadParam = true;
        }

        // seBookmark and clientProfileId are percent-encoded before being appended.
        if (sebookmark != null) {
            params.append(hasHadParam ? "&" : "?");
            params.append(String.format(Locale.US, CLASSIFICATION_SEBOOKMARK_PARAM, Uri.encode(sebookmark)));
            hasHadParam = true;
        }

        if (clientProfileId != null) {
            params.append(hasHadParam ? "&" : "?");
            params.append(String.format(Locale.US, CLASSIFICATION_REQUEST_CLIENT_PROFILE_PARAM, Uri.encode(clientProfileId)));
            hasHadParam = true;
        }

        if (excludeCollections) {
            params.append(hasHadParam ? "&" : "?");
            params.append(String.format(Locale.US, CLASSIFICATION_REQUEST_COLLECTIONS_PARAM, excludeCollections));
        }

        URI uri = null;
        try {
            uri = new URI(params.toString());
        } catch (URISyntaxException exception) {
            uri = null;
            exception.printStackTrace();
        }

        return uri;
    }

    @Override
    public void onDownloadComplete(InputStream inputStream, DownloadTask2 task, DownloadResponse errorItem) {
        // Ignores tasks this source did not queue. The result is only stored here; the callback is
        // made in onTaskComplete.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0 && mRequestQueue.containsKey(task)) {
            EPGClassification classification = null;
            if (inputStream != null) {
                // Parses only when there is no error item, or when it still reports HTTP 200.
                if (errorItem == null) {
                    Reader reader = new InputStreamReader(inputStream);
                    classification = createClassificationFromJsonData(reader);
                } else {
                    if (errorItem.code == HttpURLConnection.HTTP_OK) {
                        Reader reader = new InputStreamReader(inputStream);
                        classification = createClassificationFromJsonData(reader);
                    }
                }
            }

            DownloadRequestItem item = mRequestQueue.get(task);
            if (item != null) {
                item.receivedObject = classification;
                item.errorItem = errorItem;
            }
        }
    }

    @Override
    public void onTaskComplete(DownloadTask2 task) {
        // Relies on onDownloadComplete having stored an EPGClassification or null. The
        // classification may be null even with no error item.
        if (task != null && mRequestQueue != null && mRequestQueue.size() > 0) {
            DownloadRequestItem item = mRequestQueue.get(task);
            if (item != null && item.callback != null) {
                EPGClassification classification = null;
                if (item.receivedObject != null) {
                    classification = (EPGClassification) item.receivedObject;
                }

                ((EPGClassificationSourceCallback)item.callback).onClassificationReceived(classification, item.errorItem);
            }
            // The entry is removed only after the callback returns.
            mRequestQueue.remove(task);
        }
    }

    /**
     * Requests the classification hierarchy, excluding collections
     *
     * @param requestingObject      The class which is requesting the data
     * @param ids                   The assets to be returned in the response
     * @param levels                Depth of the hierarchy to request
     * @param regionX               Region X value - used for targeting
     * @param regionY               Region Y Value - used for targeting
     * @param seBookmark            The search bookmark for paging results
     * @param clientProfileId       The client profile id for targeting
     * @param callback              The callback method in which the response will be handled
     * @return                      true if the request was prepared and sent, false otherwise
     */
    public boolean requestClassification(Object requestingObject, String ids, int levels, int regionX, int regionY, String seBookmark, String clientProfileId, EPGClassificationSourceCallback callback) {
        // This overload always excludes collections.
        return requestClassification(requestingObject, ids, levels, regionX, regionY, seBookmark, clientProfileId, true, callback);
    }

    /**
     * Requests the classification hierarchy
     *
     * @param requestingObject      The class which is requesting the data
     * @param ids                   The assets to be returned in the response
     * @param levels                Depth of the hierarchy to request
     * @param regionX               Region X value - used for targeting
     * @param regionY               Region Y Value - used for targeting
     * @param seBookmark            The search bookmark for paging results
     * @param clientProfileId       The client profile id for targeting
     * @param excludeCollections    Whether to exclude Collections from the response or not
     * @param callback              The callback method in which the response will be handled
     * @return                      true if the request was prepared and sent, false otherwise
     */
    public boolean requestClassification(Object requestingObject, String ids, int levels, int regionX, int regionY, String seBookmark, String clientProfileId, boolean excludeCollections, EPGClassificationSourceCallback callback) {
        boolean result = false;
        URI uri = createUri(ids, levels, regionX, regionY, seBookmark, clientProfileId, excludeCollections);

        // When the URI cannot be built or there is no queue, nothing is sent and no callback will
        // follow.
        if (uri != null && mRequestQueue != null) {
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

    public interface EPGClassificationSourceCallback extends EPGSourceBase.EPGSourceBaseCallback {
        void onClassificationReceived(EPGClassification classification, DownloadResponse errorItem);
    }

}
