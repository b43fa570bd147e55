/*
 * Drives the connect-and-sync flow for a set-top box: it watches box discovery, the planner
 * download and Wi-Fi, and reduces them to one ConnectionState that the views read.
 * startPlannerSync registers the model with the box registry and the planner model and asks for a
 * sign-in check. The sign-in callback then runs the state machine and may start discovery, which
 * arms a 15-second search timeout. runStateMachine recomputes the state and may start a connect
 * guarded by a 5-second connect timeout. The timeout tasks, the listener and the Wi-Fi receiver
 * share the package-private fields below, and they feed back through runStateMachine or
 * refreshState.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.SharedBaseModel;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.android.tracking.AppHelper;
import com.lormerio.SkyHandler;
import util.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class ConnectAndSyncModel extends SharedBaseModel<Void> implements ResultCallback {
    /**
     * Holds the simple class name, which ConnectTimeoutTask uses as its log tag.
     */
    final String logTag;
    /**
     * Starts at SEARCHING_FOR_STB. runStateMachine writes it, and so do ConnectTimeoutTask and
     * WifiStateReceiver.
     */
    ConnectionState state = ConnectionState.SEARCHING_FOR_STB;
    /**
     * Registered with the planner model in startPlannerSync, so every planner update re-runs the
     * state machine and notifies this model's observer.
     */
    private final ResultCallback<Void> stbObserver = new ViewUpdateListener(this);
    private Runnable searchTimeoutTask = new SearchTimeoutTask(this);
    private Runnable connectTimeoutTask = new ConnectTimeoutTask(this);
    final StbSubscriptionManager boxRegistry;
    private final StbPlannerModel browseManager;
    private final SkyHandler timeoutHandler;
    private Context context;
    /**
     * Makes kickOffFetch run once per startPlannerSync setup. It is reset there and set when the
     * fetch first starts.
     */
    private boolean plannerSyncStarted;
    private boolean connectionAttempted;
    /**
     * True when no saved box name existed at the last startPlannerSync setup; it steers
     * runStateMachine away from auto-connecting.
     */
    private boolean noLastBox;
    boolean plannerRequested;
    /**
     * True while discovery is on through startDiscovery; startPlannerSync only does its setup
     * while this is false.
     */
    private boolean registered;
    /**
     * Stops a second connect timeout from being queued while one is pending. ConnectTimeoutTask
     * and stopObserving clear it.
     */
    boolean connectTimeoutPending;
    /**
     * Set by SearchTimeoutTask after 15 s with no connection, which lets runStateMachine leave
     * CONNECTING and pick a timed-out state.
     */
    boolean searchTimedOut;

    public ConnectAndSyncModel(SharedState sharedState, StbSubscriptionManager boxRegistry, StbPlannerModel browseManager,Context context) {
        super(sharedState);
        this.logTag = this.getClass().getSimpleName();
        this.boxRegistry = boxRegistry;
        this.browseManager = browseManager;
        this.timeoutHandler = new SkyHandler();
        // Settled Wi-Fi changes restart the sync for as long as the model lives.
        context.registerReceiver(new WifiStateReceiver(this), new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        this.context = context;
    }

    /**
     * Names a WifiManager state for the Wi-Fi receiver's log; any other value gives "#UNKNOWN#".
     */
    public static String wifiStateName(int state) {
        switch (state) {
            case WifiManager.WIFI_STATE_DISABLING:
                return "DISABLING";
            case WifiManager.WIFI_STATE_DISABLED:
                return "DISABLED";
            case WifiManager.WIFI_STATE_ENABLING:
                return "ENABLING";
            case WifiManager.WIFI_STATE_ENABLED:
                return "ENABLED";
            default:
                return "#UNKNOWN#";
        }
    }

    /**
     * Clears the timed-out flag before it arms a fresh 15 000 ms search timeout. It then enables
     * discovery and marks the model registered, so stopDiscovery can turn discovery off later.
     */
    final void startDiscovery() {
        this.searchTimedOut = false;
        this.timeoutHandler.executeDelayed(this.searchTimeoutTask, 15000);
        this.boxRegistry.setDiscoveryEnabled(true);
        this.registered = true;
        this.browseManager.clearReloadPending();
    }

    /**
     * Recomputes the state from three sources in order: a live box connection, then a cached
     * planner while the planner model is suspended, then Wi-Fi and the discovered box list. Any
     * getter that calls this can therefore start a connect as a side effect.
     */
    final void runStateMachine() {
        Logger.log("runTheStbConnectionStateMachine ENTER state :" + this.state);
        Logger.log("runTheStbConnectionStateMachine connected box if any  :" + Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName());
        Logger.log("runTheStbConnectionStateMachine mStbBrowseManager.isSTBConnected() :" + this.browseManager.updateConnectionState() + ", mStbBrowseManager.isPlannerLoadingComplete():" + this.browseManager.isFetchComplete());
        ConnectionState nextState;
        if (this.browseManager.updateConnectionState()) {
            String connectedStbBox = Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName();
            Logger.log("Saving Last sync time for box :" + connectedStbBox);
            // Each run while connected refreshes the stored sync time for this box, which
            // getLastSyncText reads.
            AppHelper.putSyncTime(connectedStbBox, Calendar.getInstance().getTimeInMillis());
            this.stopDiscovery();
            // Without a planner request the connection alone is the goal. With one, the state
            // follows the fetch: complete, or syncing, with the fetch started only once.
            if (!this.plannerRequested) {
                this.state = ConnectionState.CONNECTED;
            } else if (this.browseManager.isFetchComplete()) {
                this.state = ConnectionState.PLANNER_LOADING_COMPLETED;
            } else {
                this.state = ConnectionState.PLANNER_SYNCING;
                if (!this.plannerSyncStarted) {
                    this.plannerSyncStarted = true;
                    AppHelper.getAnalyticsTracker().trackPlannerDownload();
                    this.browseManager.kickOffFetch();
                }

                this.state = ConnectionState.PLANNER_SYNCING;
            }

            nextState = this.state;
            StringBuilder state = new StringBuilder("updateTheStatedWhenConnected() exit state: ");
            state.append(nextState);

        } else if (this.browseManager.isSuspended() && this.browseManager.isFetchAvailable()) {
            Logger.log("runTheStbConnectionStateMachine() : setting CACHED COPY");
            if (this.browseManager.isFetchAvailable()) {
                this.state = ConnectionState.CACHED_PLANNER;
            } else {
                this.state = ConnectionState.WIFI_NOT_AVAILABLE;
            }
        } else {
            NetworkUtils networkUtils = new NetworkUtils();
            // With Wi-Fi and an enabled registry, the box-list logic below runs; without Wi-Fi the
            // state becomes WIFI_NOT_AVAILABLE.
            if (networkUtils.isWifiConnected(context)) {
                if (!this.boxRegistry.isEnabled()) {
                    this.state = ConnectionState.CONNECT_TO_STB_DISABLED;
                } else {
                    Logger.log("runTheStbConnectionStateMachine() : stb disconnected!!");
                    // A CONNECTING state in progress is kept until the search times out. After a
                    // timeout, SHOW_CONNECT_TO_BUTTON is chosen when a saved box existed and some
                    // listed device is not available; otherwise SEARCHING_TIMED_OUT is chosen.
                    if (this.state != ConnectionState.CONNECTING || this.searchTimedOut) {
                        nextState = ConnectionState.SEARCHING_FOR_STB;
                        if (this.searchTimedOut) {
                            if (!this.noLastBox && this.hasUnseenBox()) {
                                nextState = ConnectionState.SHOW_CONNECT_TO_BUTTON;
                            } else {
                                nextState = ConnectionState.SEARCHING_TIMED_OUT;
                            }
                        }
                    } else {
                        nextState = ConnectionState.CONNECTING;
                    }

                    this.state = nextState;
                    String lastBox = this.boxRegistry.getSavedDevice();
                    // With no saved box, the connect button is offered whenever a listed device is
                    // not available, overriding the choice above. With a saved box that is in the
                    // list and no connect in progress, it connects by name and arms a single 5 000
                    // ms connect timeout.
                    if (this.noLastBox) {
                        if (this.hasUnseenBox()) {
                            this.state = ConnectionState.SHOW_CONNECT_TO_BUTTON;
                        }
                    } else if (this.isKnownBox(lastBox) && this.state != ConnectionState.CONNECTING) {
                        this.boxRegistry.connectToStbByName(lastBox);
                        this.state = ConnectionState.CONNECTING;
                        this.connectionAttempted = true;
                        if (!this.connectTimeoutPending) {
                            this.connectTimeoutPending = true;
                            this.timeoutHandler.executeDelayed(this.connectTimeoutTask, 5000);
                        }
                    }
                }
            } else {
                this.state = ConnectionState.WIFI_NOT_AVAILABLE;
            }
        }
    }

    /**
     * Counts the listed devices whose isDeviceAvailableAt is false. For example, 3 listed with 2
     * available leaves 1, so the result is true; an empty list gives false.
     */
    private boolean hasUnseenBox() {
        int boxCount = this.boxRegistry.getDeviceCount();

        for (int i = 0; i < this.boxRegistry.getDeviceCount(); ++i) {
            if (this.boxRegistry.isDeviceAvailableAt(i)) {
                --boxCount;
            }
        }

        return boxCount > 0;
    }

    /**
     * Re-runs the state machine before telling this model's observer, so views repaint from a
     * fresh state.
     */
    final void refreshState() {
        this.runStateMachine();
        this.notifyObserver(null);
    }

    private void cancelSearchTimeout() {
        this.timeoutHandler.cancelDelayedCallbacks(this.searchTimeoutTask);
        this.searchTimedOut = false;
    }

    /**
     * Runs the state machine before returning, so each call may change the state or start a
     * connect.
     */
    public final ConnectionState getConnectionState() {
        this.runStateMachine();
        return this.state;
    }

    /**
     * Returns null when no sync time is stored (0) or when the stored time is not before now.
     * Otherwise the gap picks the text: 1 minute or less gives just now, 2 to 59 minutes a minute
     * count, 60 to 119 minutes one hour, 2 to 23 hours an hour count, and 24 hours or more the
     * date. For example, 150 minutes gives hours of 2, so the hours text shows 2.
     */
    public final String getLastSyncText(String deviceName) {
        String syncTime = null;
        long lastSyncTimeMs = AppHelper.getSyncTime(deviceName);
        if (lastSyncTimeMs != 0L) {
            Calendar lastSync = Calendar.getInstance();
            lastSync.setTimeInMillis(lastSyncTimeMs);
            Calendar currentTime = Calendar.getInstance();
            if (currentTime.after(lastSync)) {
                lastSyncTimeMs = currentTime.getTimeInMillis() - lastSyncTimeMs;
                long lastSyncHours = TimeUnit.MILLISECONDS.toHours(lastSyncTimeMs);
                long lastSyncMinutes = TimeUnit.MILLISECONDS.toMinutes(lastSyncTimeMs);
                if (lastSyncMinutes <= 1L) {
                    syncTime = this.context.getString(R.string.planner_sync_just_now);
                } else if (lastSyncMinutes > 1L && lastSyncMinutes < 60L) {
                    syncTime = this.context.getString(R.string.planner_minutes_ago, lastSyncMinutes);
                } else if (lastSyncHours == 1L) {
                    syncTime = this.context.getString(R.string.planner_one_hour_ago);
                } else if (lastSyncHours > 1L && lastSyncHours < 24L) {
                    syncTime = this.context.getString(R.string.planner_hours_ago, lastSyncHours);
                } else {
                    syncTime = (new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())).format(lastSync.getTime());
                }
            }
        }

        return syncTime;
    }

    /**
     * Called back by the box registry that this model observes. It prefers the connected box name
     * over the saved one. If no box is connected, the state is neither CONNECTED nor CONNECTING,
     * and that box is in the list, it connects to it. Each getConnectionState call here runs the
     * state machine, and refreshState runs it once more before notifying.
     */
    @Override
    public final void notifyObservers(Object result) {
        Logger.log(" Box found , notifyUpdate() >>");
        String defaultStbBox;
        if (Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName() != null) {
            defaultStbBox = Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName();
        } else {
            defaultStbBox = Suggestion.getAppComponent().getStbHelper().getSavedDevice();
        }

        if (!Suggestion.getStbHelper().isConnected() && (this.getConnectionState() != ConnectionState.CONNECTED && this.getConnectionState() != ConnectionState.CONNECTING) && this.isKnownBox(defaultStbBox)) {
            Logger.log("notifyUpdate() , NOT connected to any stb yet, hence connecting to stb :" + defaultStbBox);

            Suggestion.getStbHelper().connectToStbByName(defaultStbBox);
        }

        this.refreshState();
    }

    /**
     * Setup happens only while discovery is not registered; otherwise only the planner flag
     * changes. Setup adds both observers, resets the one-shot fetch flag, records whether a saved
     * box exists and cancels any search timeout. It then starts an asynchronous sign-in check
     * whose SignInCallback may start discovery.
     */
    public final void startPlannerSync(boolean forPlanner) {
        this.plannerRequested = forPlanner;
        if (!this.registered) {
            Logger.log("Adding the discovery observer !!!");
            this.boxRegistry.addModelObserver(this);
            this.browseManager.registerObserver(this.stbObserver);
            this.browseManager.clearDbIfRequired();
            this.plannerSyncStarted = false;
            if (this.boxRegistry.getSavedDevice() == null) {
                this.noLastBox = true;
            } else {
                this.noLastBox = false;
            }

            this.cancelSearchTimeout();
            /*Initiate the sign check*/
            Suggestion.getSignInManager().checkSignIn(SkyPlusApplication.getCurrentActivity(),new SignInCallback(this));
        }

    }

    /**
     * Undoes startPlannerSync's observers and cancels both timeouts, so neither task fires into a
     * stopped flow. The connect-timeout flag is cleared so a later connect can arm a new one.
     */
    public final void stopObserving() {
        this.boxRegistry.removeModelObserver(this);
        this.browseManager.removeObserver(this.stbObserver);
        this.stopDiscovery();
        this.cancelSearchTimeout();
        this.timeoutHandler.cancelDelayedCallbacks(this.connectTimeoutTask);
        this.connectTimeoutPending = false;
    }

    /**
     * Stores the flag given: false once the clash notice has been considered, true for a connect
     * made outside the state machine (the background sync's).
     */
    public final void clearConnectionAttempt(boolean b) {
        this.connectionAttempted = b;
    }

    /**
     * True only when discovery is enabled and a listed device name equals boxName; a null name or
     * an empty list gives false.
     */
    public final boolean isKnownBox(String boxName) {
        boolean known = false;
        if (this.boxRegistry.isEnabled()) {
            for (int i = 0; i < this.boxRegistry.getDeviceCount(); ++i) {
                if (boxName != null && boxName.equals(this.boxRegistry.getDeviceNameAt(i))) {
                    return true;
                }
            }
            return known;
        }
        return known;
    }

    /**
     * Acts only while registered, so repeated calls disable discovery just once.
     */
    public final void stopDiscovery() {
        if (this.registered) {
            this.registered = false;
            this.boxRegistry.setDiscoveryEnabled(false);
        }
    }

    /**
     * Reads the last computed state without re-running the state machine.
     */
    public final boolean isCachedPlanner() {
        return this.state.compareTo(ConnectionState.CACHED_PLANNER) == 0;
    }

    /**
     * Re-runs the state machine, then is true for CONNECTED, PLANNER_SYNCING or
     * PLANNER_LOADING_COMPLETED.
     */
    public final boolean isPlannerReady() {
        this.runStateMachine();
        return this.state == ConnectionState.CONNECTED || this.state == ConnectionState.PLANNER_SYNCING || this.state == ConnectionState.PLANNER_LOADING_COMPLETED;
    }

    public final int getPendingCount() {
        return this.browseManager.getFetchIndex();
    }

    public final int getDiscoveredCount() {
        return this.browseManager.getTotalItemCount();
    }

    /**
     * Only when some listed device is not available does it connect to the device at index 0 and
     * refresh.
     */
    public final void connectFirstBox() {
        if (this.hasUnseenBox()) {
            this.boxRegistry.connectToStbByName(this.boxRegistry.getDeviceNameAt(0));
            this.refreshState();
        }
    }

    /**
     * Re-arms the search timeout and discovery, then repaints from a fresh state.
     */
    public final void restartDiscovery() {
        this.startDiscovery();
        this.refreshState();
    }

    public final boolean isNoLastBox() {
        return this.noLastBox;
    }

    /**
     * Re-runs the state machine; true once the planner fetch has completed or a cached planner is
     * in use.
     */
    public final boolean isPlannerLoaded() {
        ConnectionState stateNow = this.getConnectionState();
        return stateNow == ConnectionState.PLANNER_LOADING_COMPLETED || stateNow == ConnectionState.CACHED_PLANNER;
    }

    public final boolean isConnectionAttempted() {
        return this.connectionAttempted;
    }


}
