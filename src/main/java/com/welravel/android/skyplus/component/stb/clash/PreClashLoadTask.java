package com.welravel.android.skyplus.component.stb.clash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Recomputes the pre-clash groups in the background and shows the clash notice when needed.
 */
final class PreClashLoadTask extends AsyncTask<Long, Void, Boolean> {
    private ClashManager clashManager;
    /**
     * Found in the background; onPostExecute puts them in the manager on the main thread, where
     * its clashes are read.
     */
    private final ArrayList<ClashGroup> found = new ArrayList<>();


    PreClashLoadTask(final ClashManager clashManager) {
        super();
        this.clashManager = clashManager;
    }

    @Override
    protected final Boolean doInBackground(final Long[] params) {
        //identify clashing items
        final Long mStart = params[0];
        // params[0] is the start time in ms; groups cover items from then on.
        TreeMap<Long, ClashGroup2> clashes = clashManager.groupItemsAt(mStart);
        //only store identified clashes
        //update clash repository
        clashManager.log = "";
        for (final Map.Entry<Long, ClashGroup2> entry : clashes.entrySet()) {
            long start = entry.getKey();
            final ClashGroup2 clash = entry.getValue();
            final ArrayList<PlannerProperties> currClashedItems = clash.recordings;
            // Only groups with more items than feeds are kept. log gets each group start in whole
            // seconds, joined with no separator.
            if (currClashedItems.size() > clashManager.satelliteFeedCount) {
                //log current group start time
                clashManager.log += String.valueOf(start / 1000L);
                final ClashGroup cGroup = new ClashGroup(clash);
                cGroup.setType(ClashType.CLASH_TYPE_PRECLASH);
                found.add(cGroup);
            }
        }
        return true;
    }

    @Override
    protected final void onPostExecute(final Boolean result) {
        if (result) {
            //flush clashes for every cycle
            clashManager.clashes.clear();
            clashManager.clashes.addAll(found);
            // update clashes
            clashManager.notifyObserver((Void) null);
            // connectedToStb tracks whether the planner fetch has completed.
            final boolean connectedToStb = clashManager.stbConnection.isFetchComplete();
            if (clashManager.connectedToStb != connectedToStb) {
                clashManager.connectedToStb = connectedToStb;
            }
            boolean connectionAttempted = clashManager.connectAndSyncController.isConnectionAttempted();
            final Activity activity = SkyPlusApplication.getCurrentActivity();
            // The notice appears only right after a connection attempt: in the app, over the
            // current screen; away from it (a background sync), in the clash popup activity.
            if (clashManager.connectedToStb && connectionAttempted) {
                // Cleared before checking so the same attempt cannot show the notice twice.
                clashManager.connectAndSyncController.clearConnectionAttempt(false);
                boolean hasClash = clashManager.connectAndSyncController.isPlannerReady() && clashManager.isClashPresent();
                if (hasClash) {
                    if (!SkyPlusApplication.isInForeground()) {
                        final Context context = SkyPlusApplication.getAppContext();
                        context.startActivity(new Intent(context, ClashPopUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else if (activity instanceof StbConnectAndSyncActivity) {
                        //we have a clash overlay that will handle the conflict resolution
                        ClashManager.setSuppressNotice(true);
                    } else {
                        // Assumes the current activity is a FragmentActivity.
                        FragmentActivity fragActivity = (FragmentActivity) activity;
                        ClashNoticeDialogFragment fragment = new ClashNoticeDialogFragment();
                        fragment.show(fragActivity.getSupportFragmentManager(), "clash_notice_dialog");
                    }
                }
            }
        }
    }

}
