package com.welravel.android.skyplus.component.stb.pvrplanner;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.decoder.BrowseResponseDecoder;
import com.welravel.android.skyplus.component.stb.decoder.PlannerRequestMode;
import com.welravel.android.skyplus.component.stb.decoder.StbErrorListener;
import com.welravel.android.skyplus.component.stb.decoder.UpnpDeleteDecoder;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.UpdateRecord;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.UserMessage;
import com.lormerio.DownloadedItem;

import java.util.ArrayList;

/**
 * Handles the synchronization between the STB and the app
 */
public final class PlannerSyncManager implements StbErrorListener {
    /**
     * Preference keys below are built as a fixed prefix plus contentType, so each content type
     * keeps its own progress and browse update id.
     */
    private final String logTag = "SKY: " + this.getClass().getSimpleName();

    private final StbPlannerModel model;
    private final SharedState preferences;
    private final PlannerModel plannerStore;
    private final SoapCommandSender stbRequester;
    /**
     * Download progress: items fetched so far and the total the STB reported. Both are persisted,
     * so a restart resumes paging where it stopped.
     */
    private int fetchIndex;
    private int totalItemCount;
    /**
     * Set once the STB has reported its total since the last reset, so a total of 0 is an empty
     * planner rather than one not yet asked.
     */
    private boolean totalReported;
    /**
     * Set when a delete during an unfinished download rewinds fetchIndex to 0. It is cleared when
     * the next page request goes out, so there is at most one rewind per page request.
     */
    private boolean fetchIndexReset;
    /**
     * The decoder of the page request in flight. reset clears it, so a page asked for before a
     * reset is not counted after it.
     */
    private volatile BrowseResponseDecoder pageDecoder;


    private boolean enabled;
    public DownloadedItem status = new DownloadedItem(DownloadedItem.UNFULFILLED);
    /**
     * Event ids as decimal strings. setPendingUpdates replaces the list, and
     * removeCompletedUpdates trims it once an id is at or below the stored browse update id.
     */
    private ArrayList<String> pendingUpdateIds = new ArrayList<String>();
    /**
     * Head id of the update request in flight, so the same id is not sent twice. It is cleared
     * when details for an event arrive.
     */
    private String pendingUpdateId;

    private String contentType = "pvr";
    private int pageSize = 3;

    public PlannerSyncManager(SharedState preferences, StbPlannerModel model, PlannerModel plannerStore, SoapCommandSender stbRequester) {
        super();
        this.model = model;
        this.preferences = preferences;
        this.plannerStore = plannerStore;
        this.stbRequester = stbRequester;

        // resetToDefaults must run first. The keys read below are built from contentType, so it
        // has to be "pvr" at this point.
        resetToDefaults();
        fetchIndex = preferences.getIntPreference("fetchIndex" + contentType, 0);
        totalItemCount = preferences.getIntPreference("totalItemCount" + contentType, 0);
    }

    public final void onPageFetched(int returnedCount, int total, int updateId, BrowseResponseDecoder decoder) {
        if (decoder != pageDecoder) {
            // A page asked for before a reset is not counted. Paging goes on from the reset index.
            continueUpdates();
        } else if (isContainerIdValid()) {
            // Example: fetchIndex 6, returnedCount 3, total 9 gives fetchIndex 9, which completes
            // the fetch and stores updateId.
            totalItemCount = total;
            totalReported = true;
            fetchIndex += returnedCount;

            //complete
            if (isFetchComplete()) {
                // Only store a browse-update-id once the download has finished.
                saveBrowseUpdateId(updateId);
            }

            // for whatever reason returnedCount is zero, short of an empty planner
            if (returnedCount == 0 && !isFetchComplete()) {
                // An empty page stops the chain. Progress is not saved and no next page is
                // requested.
                model.reportPlannerError(UserMessage.UPNP_PLANNER_DOWNLOAD_FAILED, 103, "Planner download no results returned");
            } else {
                status.setStatus(DownloadedItem.UNFULFILLED);
                // Progress is persisted before the next request, so an interruption resumes after
                // this page.
                saveFetchIndex(fetchIndex, totalItemCount);
                continueUpdates();
            }
        }
    }

    public final void forwardPlannerEvent(PlannerProperties props, PlannerEventType eventType) {
        plannerStore.insertItem(props, eventType);
    }

    /**
     * If eventId is not numeric, id stays -1, and the deleted, updated and null branches store -1
     * as the browse update id.
     */
    public final void onUpdateDetails(UpdateRecord updateItem, String eventId) {
        if (isContainerIdValid()) {
            int id = -1;
            try {
                id = Integer.parseInt(eventId);
            } catch (Exception ex) {
                Log.e(logTag, "updateDetailsCallBack, invalid tag, returning, " + eventId + " ," + ex.getMessage());
            }

            status.setStatus(DownloadedItem.FULFILLED);


            if (updateItem != null) {
                // Clearing this lets executeNextPendingUpdate send a request for the head id
                // again.
                pendingUpdateId = null;
                switch (updateItem.type) {
                    case PLANNER_EVENT_UNDEFINED:
                        Log.e(logTag, "updateDetailsCallBack, undefined updateItem.mUpdateType" + eventId);
                        break;
                    case PLANNER_EVENT_ADDED:
                        final String objId = updateItem.objectId;
                        status.setStatus(DownloadedItem.INPROGRESS);
                        // For an added event nothing is saved here. The queue only moves on when
                        // the single-item response comes back.
                        stbRequester.browseMetadata(new BrowseResponseDecoder(this,
                                PlannerRequestMode.PLANNER_SINGLE_ITEM), objId, eventId);
                        break;
                    case PLANNER_EVENT_DELETED:
                        deletePlannerItem(updateItem.objectId);
                        // Don't forget to save eventId as the most recent Event Id
                        // Check if there is anything left
                        saveBrowseUpdateId(id);
                        removeCompletedUpdates();
                        continueUpdates();
                        break;
                    case PLANNER_EVENT_UPDATED:
                        // Save eventId as the most recent Event Id and check if there is anything left
                        saveBrowseUpdateId(id);
                        removeCompletedUpdates();
                        continueUpdates();
                        break;
                }
            } else {
                Log.e(logTag, "updateDetailsCallBack, Ignoring null updateItem for event id, " + eventId);
                // No details were returned for the event with "eventId". This eventId
                // is used as the most recent event id processed.
                saveBrowseUpdateId(id);

                // Check if there is anything left
                removeCompletedUpdates();
                continueUpdates();
            }
        }
    }

    @Override
    public final void onError(ErrorCode errorCode, String programId, int code, String data) {
        handleStbError(errorCode, programId, code, data);
    }


    /**
     * currentID must be a decimal integer, or Integer.parseInt throws NumberFormatException.
     */
    public final void onBrowseUpdateId(String currentID) {
        if (isContainerIdValid()) {
            //Save the update id and execute pending updates
            saveBrowseUpdateId(Integer.parseInt(currentID));
            removeCompletedUpdates();
            continueUpdates();
        }
    }

    /**
     * No checks are made here. A pageSize of 0 or less, or a null contentType, makes
     * isContainerIdValid false, and most callbacks then do nothing.
     */
    public final void setContentTypeAndLimit(String contentType, int pagesize) {
        this.contentType = contentType;
        this.pageSize = pagesize;
    }

    public final void onStbEvent(ArrayList<String> eventList) {

        // Events are ignored entirely while the container id is invalid.
        if (!isContainerIdValid()) {
            Log.e(logTag, "Invalid container isContainerIdValid is false");
            return;
        }
        if (eventList != null && eventList.size() > 0) {

            final String eventFirstId = eventList.get(0);

            // A list headed by "STB_ERROR" carries a notification rather than ids and needs at
            // least four entries: the StbError name, the code and the text.
            if (eventFirstId.equals("STB_ERROR")) {
                final String stbIp = eventList.get(1);
                final String errorCode = eventList.get(2);
                final String errorMessage = eventList.get(3);
                model.onStbNotification(stbIp, errorCode, errorMessage);
            } else {
                // Otherwise every entry must parse as int, because removeCompletedUpdates parses
                // them later. The first and last entries bound the range.
                final int firstID = Integer.parseInt(eventFirstId);
                final int lastID = Integer.parseInt(eventList.get(eventList.size() - 1));
                // if stb is no longer connected
                if (model.getStbName() == null) {
                    Log.i(logTag, "stbEventCallBack stbName NULL!!!");
                } else {
                    // are we no longer on this stb
                    if (model.isPlannerStale()) {
                        // Clear the prefs for reset mUpdateId and restart download
                        model.resetPlanner();
                        // This is saved after resetPlanner because that reset writes 0.
                        // recordPlannerVersion then makes isPlannerStale false.
                        saveBrowseUpdateIdIfEnabled(lastID);
                        model.recordPlannerVersion();
                        model.notifyObserver(null);
                    } else {
                        // The stored update id has to lie within the range of the received events
                        final int browseUpdateId = getBrowseUpdateId();
                        // Example: stored 41 with events 42..45 is accepted, since 41 >= 41.
                        // Stored 39 means events 40 and 41 were missed, so the planner reloads.
                        if (browseUpdateId >= firstID - 1 && browseUpdateId <= lastID) {
                            // Ok, more recent update id than the one we have
                            // queue the events as pending updates
                            setPendingUpdates(eventList);
                        } else {
                            // Clear the prefs for reset mUpdateId and restart download
                            model.resetPlanner();
                            // Saved after the reset, which would otherwise overwrite it with 0.
                            saveBrowseUpdateIdIfEnabled(lastID);
                            model.notifyObserver(null);
                        }
                    }
                }
            }
        } else {
            // no events exist on this stb so clear and
            // reload the planner data for display
            saveBrowseUpdateIdIfEnabled(0);
            // The pending list is emptied before resetPlanner. The version is recorded only after
            // the reset has cleared the stored rows, so that no page is fetched (from another
            // thread) into rows that are then cleared. Fetching then restarts from index 0.
            setPendingUpdates(new ArrayList<String>());
            model.resetPlanner();
            model.recordPlannerVersion();
            resumeFetching();
        }
    }

    public final void enable() {
        enabled = true;
    }
    // -----------------------------------------------------------------------------------------------

    // ---------------------- Public methods --------------------------------------------------------

    // -----------------------------------------------------------------------------------------------


    public final void handleStbError(ErrorCode src, String programId, int code, String msg) {

        // Status is set to UNFULFILLED for every error, including the ones ignored below.
        status.setStatus(DownloadedItem.UNFULFILLED);

        if (ErrorCode.CUSTOM_ERROR == src) {
            if (code == 720) {
                // Code 720 is only logged. Nothing is reported to the model and no request is
                // issued.
                Log.i(logTag, "Ignoring STB_ERROR_CANNOT_PROCESS_THE_REQUEST,"
                        + programId + " ," + msg);
                return;
            }

            if (code == 701) {
                // NDS_ERROR_NO_SUCH_OBJECT: a non-numeric tag is an object id, so the item is
                // deleted locally; otherwise the tag is treated as an update without details.
                if (isNonNumericTag(programId)) {
                    Log.e(logTag, "Ignoring NDS_ERROR_NO_SUCH_OBJECT, deleting " + programId);
                    deletePlannerItem(programId);
                    return;
                }
                // A numeric tag is handled as an update without details, so its id is still saved
                // and the queue moves on.
                onUpdateDetails(null, programId);
                return;
            }
        }
        // All other errors are passed to the model for reporting.
        model.onDownloadError(src, code, msg);
    }

    /**
     * Send an upnp request to delete the supplied object id from the stb
     *
     * @param objectId
     */
    public final void requestDelete(String objectId) {
        status.setStatus(DownloadedItem.INPROGRESS);

        // All three request kinds use UpnpDeleteDecoder, and their errors come back to onError
        // here.
        stbRequester.destroyObject(new UpnpDeleteDecoder(this), objectId);
    }

    public final void requestRemoval(String objectId) {
        status.setStatus(DownloadedItem.INPROGRESS);

        stbRequester.removeContent(new UpnpDeleteDecoder(this), objectId);
    }

    public final void requestDetails(String objectId) {
        status.setStatus(DownloadedItem.INPROGRESS);

        stbRequester.enableRecordTask(new UpnpDeleteDecoder(this), objectId);
    }

    public final void reset() {
        // The browse id is cleared before the defaults are restored, so it is written under the
        // current contentType key. Progress is then saved as 0/0 under the "pvr" keys.
        saveBrowseUpdateIdIfEnabled(0);
        resetToDefaults();
        fetchIndex = 0;
        totalItemCount = 0;
        totalReported = false;
        pageDecoder = null;
        saveFetchIndex(fetchIndex, totalItemCount);
        status.setStatus(DownloadedItem.UNFULFILLED);
    }

    /**
     * Side effect: every check that finds the fetch complete arms the model's disconnect report.
     */
    public final boolean checkFetchComplete() {
        boolean complete = isFetchComplete();
        if (complete) {
            model.markReloadPending();
        }
        return complete;
    }

    public final void resumeFetching() {
        // Enabling means continueUpdates keeps paging after each page.
        enabled = true;
        fetchNextPage();
    }

    public final void notifyDataChanged() {
        model.notifyObserver(null);
    }

    public final int getFetchIndex() {
        return fetchIndex;
    }

    public final int getTotalItemCount() {
        return totalItemCount;
    }

    public final boolean isContainerIdValid() {
        return pageSize > 0 && contentType != null;
    }



// -----------------------------------------------------------------------------------------------
// ---------------------- Private methods -------------------------------------------------------
// -----------------------------------------------------------------------------------------------

    private void saveBrowseUpdateIdIfEnabled(int saveUpdateId) {
        // Like saveBrowseUpdateId, but skipped while the container id is invalid.
        if (isContainerIdValid()) {
            preferences.putIntPreference("browseUpdateId" + contentType, saveUpdateId);
        }
    }

    private void saveFetchIndex(int fetchIndex, int itemCount) {
        preferences.putIntPreference("fetchIndex" + contentType, fetchIndex);
        preferences.putIntPreference("totalItemCount" + contentType, itemCount);
    }

    private void saveBrowseUpdateId(int saveUpdateId) {
        preferences.putIntPreference("browseUpdateId" + contentType, saveUpdateId);
    }

    private synchronized void setPendingUpdates(ArrayList<String> eventIds) {
        // The caller's list is held as is and replaces any earlier pending list. It is not merged
        // with it.
        pendingUpdateIds = eventIds;
        if (status.isFetchPending()) {
            Log.d(logTag, "========= Fetch timed out..!!!!!!");
        }
        runPendingUpdates();
    }

    private void deletePlannerItem(String objectID) {
        // The returned row count decides whether the download progress needs a rewind.
        final int deletedCount = plannerStore.deleteRow(objectID);
        model.notifyObserver(null);
        Log.e(logTag, "deletePlannerItemAndAdjustFetchIndex, " + objectID);

        // Adjust fetchIndex in case we receive a delete event while still downloading.
        // Only do this if fetchIndex has not been reset previously and an item was removed.
        if (!fetchIndexReset && deletedCount > 0) {
            // Reset fetchIndex to zero rather than working out whether the deleted item was at
            // the beginning or the end of the list.
            // Only do this if we haven't completed the fetch.
            if (!checkFetchComplete()) {
                // Rewinding to 0 re-fetches earlier rows, so no item is skipped when the STB's
                // list shifts down under the current offset.
                fetchIndex = 0;
                fetchIndexReset = true;
            }
        }
    }

    /**
     * A tag counts as an object id if it contains "BOOK" or does not parse as int. A null tag
     * throws.
     */
    private static boolean isNonNumericTag(String tag) {
        if (tag.contains("BOOK")) {
            return true;
        }

        try {
            Integer.parseInt(tag);
        } catch (Exception ex) {
            return true;
        }
        return false;
    }

    private void resetToDefaults() {
        contentType = "pvr";
        pageSize = 3;
    }


    private int getBrowseUpdateId() {
        // Last browse update id stored for the current content type
        return preferences.getIntPreference("browseUpdateId" + contentType, 0);
    }

    private synchronized void removeCompletedUpdates() {
        if (pendingUpdateIds.size() > 0) {
            // The loop iterates from the end, so remove(i) does not shift entries still to be
            // checked.
            for (int i = pendingUpdateIds.size() - 1; i >= 0; i--) {

                if (Integer.parseInt(pendingUpdateIds.get(i)) <= getBrowseUpdateId()) {
                    // This update has been executed
                    pendingUpdateIds.remove(i);
                }
            }
        }
    }

    /**
     * Pending updates are applied one at a time before any paging. Pages are fetched only when
     * none remain and syncing is enabled.
     */
    private synchronized void continueUpdates() {
        if (hasPendingUpdates()) {
            executeNextPendingUpdate();
        } else {
            model.notifyObserver(null);
            if (!enabled) {
                // app has been switched out of planner
                status.setStatus(DownloadedItem.FULFILLED);
            } else {
                fetchNextPage();
            }
        }
    }

    private synchronized void runPendingUpdates() {
        if (hasPendingUpdates()) {
            executeNextPendingUpdate();
        }
    }

    private void fetchNextPage() {
        if (isContainerIdValid()) {
            if (!model.updateConnectionState()) {
                // we're not connected to a stb
                Log.w(logTag, "not connected to a STB");
            } else {
                // Nothing is sent once the fetch is complete or while a request is pending. Pages
                // start at fetchIndex.
                if (!checkFetchComplete() && claimFetch()) {
                    fetchIndexReset = false;

                    BrowseResponseDecoder decoder = new BrowseResponseDecoder(this,
                            PlannerRequestMode.PLANNER_PAGE);
                    pageDecoder = decoder;

                    stbRequester.browseChildren(decoder, pageSize, fetchIndex, 25);
                }
            }
        }
    }

    /**
     * Marks a page request pending unless one already is. The check and the mark are one step,
     * as the event thread and the UI thread may both ask for the next page at once.
     */
    private boolean claimFetch() {
        synchronized (status) {
            boolean free = !status.isFetchPending();
            status.setStatus(DownloadedItem.INPROGRESS);
            return free;
        }
    }

    private boolean hasPendingUpdates() {
        // Side effect: ids already applied are removed before the size is checked.
        removeCompletedUpdates();
        return pendingUpdateIds.size() > 0;
    }

    /**
     * Precondition: pendingUpdateIds is non-empty. Callers check hasPendingUpdates first.
     */
    private synchronized void executeNextPendingUpdate() {
        if (isContainerIdValid()) {
            if (!model.updateConnectionState()) {
                // we're not connected to a stb
                Log.w(logTag, "not connected to a STB, executeNextPendingUpdate() returning");
            } else {
                // Repeated calls with the same head id send nothing until onUpdateDetails clears
                // pendingUpdateId.
                if (!pendingUpdateIds.get(0).equals(pendingUpdateId)) {
                    pendingUpdateId = pendingUpdateIds.get(0);

                    status.setStatus(DownloadedItem.INPROGRESS);
                    BrowseResponseDecoder decoder = new BrowseResponseDecoder(this,
                            PlannerRequestMode.UPDATED_DETAILS);
                    stbRequester.getUpdateData(decoder, pageSize,
                            pendingUpdateIds.get(0));
                }
            }
        }
    }

    private boolean isFetchComplete() {
        // A total of 0 counts as complete only once the STB has reported it: an empty planner.
        return fetchIndex >= totalItemCount && (totalItemCount > 0 || totalReported);
    }

    public final void disable() {
        enabled = false;
    }
}
