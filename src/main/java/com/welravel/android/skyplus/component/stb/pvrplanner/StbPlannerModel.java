package com.welravel.android.skyplus.component.stb.pvrplanner;

import android.content.Context;
import android.util.Log;

import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.connection.ResultCallback;
import com.welravel.android.skyplus.component.stb.connection.StbError;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.decoder.BrowseResponseDecoder;
import com.welravel.android.skyplus.component.stb.decoder.PlannerRequestMode;
import com.welravel.android.skyplus.component.stb.decoder.StbErrorListener;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.UserMessage;

import util.log.Logger;

import java.util.ArrayList;

/**
 * Planner model for one STB. It owns the PlannerSyncManager, receives event lists through
 * onResult, and uses the connection's change count to tell when local data is stale.
 */
public final class StbPlannerModel extends BaseModel<Void>
        implements StbErrorListener, ResultCallback {
    private final String logTag = "SKY: " + this.getClass().getSimpleName();

    private final PlannerModel plannerRepository;
    private final SharedState preferences;
    private final SoapCommandSender requestQueue;
    private final StbSubscriptionManager stbConnection;

    private final PlannerSyncManager plannerSync;

    /**
     * Change count recorded at the last sync. A mismatch makes isPlannerStale true, and setting -1
     * forces a full sync.
     */
    private int lastVersion;

    private boolean connected;

    /**
     * Set once the fetch is complete, so that a later disconnect is reported to the user.
     */
    private boolean pendingDisconnect;
    private boolean suspended;
    /**
     * The planner's last sign-in result: true when the account has mobile (on the go) viewing.
     */
    private boolean signedIn;

    public StbPlannerModel(PlannerModel plannerRepository,
                           SharedState preferences, SoapCommandSender requestQueue,
                           StbSubscriptionManager stbConnection, Context context) {
        super();
        this.plannerRepository = plannerRepository;
        this.preferences = preferences;
        this.stbConnection = stbConnection;
        this.requestQueue = requestQueue;

        // Errors from the shared request queue come to this model. The sync manager is built
        // afterwards with this as its model.
        this.requestQueue.setErrorListener(this);
        plannerSync = new PlannerSyncManager(this.preferences, this, plannerRepository, requestQueue);
    }
    private void reportError(UserMessage userError, int statusCode,
                             String errorMessage) {
        // These failures set the persisted forceReload flag, so the next clearDbIfRequired call
        // wipes and reloads the planner.
        if (userError == UserMessage.UPNP_PLANNER_DOWNLOAD_FAILED
                || userError == UserMessage.UPNP_DELETION_FAILED
                || userError == UserMessage.UPNP_UPDATE_FAILED
                || userError == UserMessage.UPNP_BOOKING_FAILED) {
            // set the force Reload Flag to true
            setForceReload(true);
        }
        preferences.setUserWarning(userError, statusCode, errorMessage);
    }
    private void setForceReload(boolean bln) {
        preferences.putBooleanPreference("forceReload", bln);
    }
    private boolean computeConnected() {
        boolean retValue = stbConnection.isConnected();
        // The STB only counts as connected while the link is up and the planner version matches.
        if (retValue && isPlannerStale()) {
            // not really connected if the stbConnection planner model is out of date
            retValue = false;
        }
        return retValue;
    }

// -----------------------------------------------------------------------------------------------
// ---------------------- Public methods -------------------------------------------------------
// -----------------------------------------------------------------------------------------------

    public final void onDownloadError(ErrorCode src, int code, String msg) {
        Log.w(logTag, "downloadError _errorId " + src + " code " + code + " msg " + msg);

        // Note if the download status is not specific and this is an operation on an
        // already downloaded event then link report the error to the update operation.
        final UserMessage specificDownloadError = plannerSync.checkFetchComplete()
                ? UserMessage.UPNP_UPDATE_FAILED
                : UserMessage.UPNP_PLANNER_DOWNLOAD_FAILED;
        // Override for STB_ERROR_CANNOT_DELETE_AN_OBJECT_IN_PENDING_VIEWING
        final UserMessage deleteProblem = ErrorCode.CUSTOM_ERROR == src
                && code == 715
                ? UserMessage.UPNP_CANNOT_DELETE_WATCHING
                : specificDownloadError;

        final UserMessage decodeUserError;
        if (src == ErrorCode.NO_WIFI) {
            decodeUserError = UserMessage.UPNP_NO_WIFI;
        } else {
            decodeUserError = deleteProblem;
        }

        reportPlannerError(decodeUserError, code, msg);
    }

    @Override
    public final void onError(ErrorCode errorCode, String programId, int code, String data) {
        onDownloadError(errorCode, code, data);
    }

    public final void reportPlannerError(UserMessage reason, int code, String data) {
        // This is read before reportError overwrites the warning. Observers are notified only if
        // no earlier warning was still unread.
        boolean hasReadMessage = preferences.getUserWarning() == UserMessage.NO_MESSAGE;
        reportError(reason, code, data);
        // Still need to notify so that user is made aware of error condition
        if (hasReadMessage) {
            notifyObserver(null);
        }
    }




    @Override
    public final void onResult(Object result) {
        // Unchecked cast: result must be an ArrayList<String> or null.
        final ArrayList<String> eventList = (ArrayList<String>) result;
        plannerSync.onStbEvent(eventList);
    }

    public final void onBrowseUpdate(String object) {
        plannerSync.requestDelete(object);
    }

    final void onStbNotification(String stbIp, String stbMessage, String errorMessage) {
        UserMessage userErrorMessage = UserMessage.STB_NO_LONGER_CONNECTED;

        if (stbIp.equals(StbError.STB_SUBSCRIPTION_RECONNECT.toString())) {
            // The subscription has been re-established
            notifyObserver(null);
        } else {
            if (stbIp.equals(StbError.STB_NO_WIFI.toString())) {
                userErrorMessage = UserMessage.UPNP_NO_WIFI;
            }

            final UserMessage previousUserMesg = UserMessage.STB_NO_LONGER_CONNECTED;

            // A new warning is reported only when none is pending. stbMessage must then parse as
            // int.
            if (preferences.getUserWarning() == UserMessage.NO_MESSAGE) {
                reportError(userErrorMessage, Integer.parseInt(stbMessage), stbIp + " " + errorMessage);

                notifyObserver(null);
            }

            // always clear the update id so that we request a full sync when returning to the planner
            lastVersion = -1;
        }
    }

    public final void setContentType(String contentType, int pageLimit) {
        // Only "pvr" is accepted. Other content types leave the sync settings unchanged.
        if ("pvr".equals(contentType)) {
            plannerSync.setContentTypeAndLimit(contentType, pageLimit);
            if (getObserverCount() > 0) {
                // request fetching while observers are registered
                plannerSync.resumeFetching();
            }
        }
    }
    @Override
    public final void registerObserver(com.welravel.android.skyplus.view.ResultCallback<Void> observer) {
        // The first observer computes the connection state and enables syncing. No fetch is
        // started here.
        if (getObserverCount() == 0) {
            // first observer
            connected = computeConnected();

            // kick start fetching
            plannerSync.enable();
        }
        super.registerObserver(observer);
    }

    public final void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;
    }

    public final boolean isSignedIn() {
        return signedIn;
    }

    public final void setSuspended(boolean isSuspended) {
        suspended = isSuspended;
    }


    public final boolean isFetchComplete() {
        return plannerSync.checkFetchComplete();
    }

    public final void kickOffFetch() {
        if (getObserverCount() == 0) {
            Log.e(logTag, "kickOffFetchPlannerData EXITING. ZERO Observers!!!");
        } else {
            if (!plannerSync.isContainerIdValid()) {
                // If container is not valid then check for container existence on the STB.
                final BrowseResponseDecoder decoder = new BrowseResponseDecoder(this, PlannerRequestMode.CONTAINER_DIRECTORY);
                requestQueue.browseRoot(decoder);
            } else {
                // This should initiate fetching from where we left off.
                plannerSync.resumeFetching();
            }
        }
    }

    @Override
    public final void removeObserver(com.welravel.android.skyplus.view.ResultCallback<Void> resultObserver) {
        super.removeObserver(resultObserver);
        if (getObserverCount() == 0) {
            // With no observers left, continueUpdates stops paging.
            plannerSync.disable();
        }
    }

    public final void requestDelete(String object) {
        plannerSync.requestDetails(object);
    }


    public final int getFetchIndex() {
        // A stale planner reports 0 regardless of stored progress.
        if (isPlannerStale()) {
            return 0;
        } else {
            return plannerSync.getFetchIndex();
        }
    }

    public final void requestRemoval(String edrId) {
        plannerSync.requestRemoval(edrId);
    }

    public final int getTotalItemCount() {
        if (isPlannerStale()) {
            return 0;
        } else {
            return plannerSync.getTotalItemCount();
        }
    }

    /**
     * return the name of the STB where this planner belongs to
     *
     * @return the name of the stb
     */
    public final String getStbName() {
        return stbConnection.getCurrentDeviceName();
    }


    public final boolean isPlannerStale() {
        return lastVersion != stbConnection.getChangeCount();
    }




    public final boolean updateConnectionState() {
        boolean newState = computeConnected();

        // Observers are notified only when the state changes. A drop reports
        // STB_NO_LONGER_CONNECTED only if a completed fetch armed pendingDisconnect, and only
        // once.
        if (newState != connected) {
            connected = newState;
            // Now notify observer and report error if this is a disconnect
            if (!connected && pendingDisconnect) {
                pendingDisconnect = false;
                reportError(UserMessage.STB_NO_LONGER_CONNECTED, -1, null);
            }
            notifyObserver(null);
        }

        return connected;


    }

    public final boolean isSuspended() {
        return suspended;
    }

    public final boolean isFetchAvailable() {
        return !updateConnectionState() && plannerSync.checkFetchComplete();
    }

    public final void markReloadPending() {
        pendingDisconnect = true;
    }

    public final void recordPlannerVersion() {
        lastVersion = stbConnection.getChangeCount();
    }

    public final void resetPlanner() {
        // Stored rows are cleared before the sync state is reset, so a page fetched from index 0
        // once the reset allows it is not cleared with the old rows. Observers are told last.
        plannerRepository.clearAll();

        plannerSync.reset();

        // Starting over, so an earlier failure no longer forces a reload.
        setForceReload(false);

        notifyObserver(null);
    }

    public final void clearReloadPending() {
        pendingDisconnect = false;
    }

    public final void clearDbIfRequired() {
        // A missing flag reads as false, so nothing is cleared.
        if (preferences.getBooleanPreference("forceReload", false)) {
            Logger.info("clearTheDbIfRequired() : clearing the DB now >>>");
            resetPlanner();
        }
    }
}
