package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsPlannerActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stbbox.StbBox;

/**
 * On Wi-Fi the box on this machine (the stand-in, with its planner data file) is found, connected
 * on the user's tap, and its planner sync runs to the end: the box's recordings are stored in the
 * app's planner and its list opens; a recording deleted on the box leaves the list on its event.
 */
@RunWith(RobolectricTestRunner.class)
public class StbConnectAndSyncBoxTest {

    private static void runFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private final StbBox box;

    public StbConnectAndSyncBoxTest() throws Exception {
        box = new StbBox(49153, "stubs/stbbox/planner.txt");
    }

    @After
    public void stopTheBox() throws Exception {
        // The app leaves the box and stops searching, so its threads don't sync against the next test's box.
        Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
        Suggestion.getStbHelper().setDiscoveryEnabled(false);
        box.stop();
    }

    private static List<String> plannerTitles() {
        // Not made visible: the list's layout pass doesn't end once a sync time is shown (issue 16).
        ExpandableListAdapter rows = ((ExpandableListView) Robolectric.buildActivity(PlannerListingsActivity.class)
                .create().start().resume().get().findViewById(android.R.id.list)).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getGroupCount(); i++) {
            titles.add(((PlannerProperties) rows.getGroup(i)).title);
        }
        return titles;
    }

    /** Starts the box, finds it on Wi-Fi, taps connect and waits for the planner sync's end. */
    private StbConnectAndSyncActivity connectAndSync() throws Exception {
        box.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).edit()
                .putString("ssdp_address", "127.0.0.1").commit();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        StbConnectAndSyncActivity activity = Robolectric.buildActivity(StbConnectAndSyncActivity.class).setup().get();
        View connect = activity.findViewById(R.id.plannerLoadingBtn);
        for (int i = 0; i < 50 && !connect.isShown(); i++) {
            runFor(200);
        }
        connect.performClick();
        ConnectAndSyncModel sync = Suggestion.getConnectAndSyncManager();
        for (int i = 0; i < 50 && sync.getConnectionState() != ConnectionState.PLANNER_LOADING_COMPLETED; i++) {
            runFor(200);
        }
        return activity;
    }

    @Test
    public void theFoundBoxIsConnectedAndItsPlannerIsSynced() throws Exception {
        StbConnectAndSyncActivity activity = connectAndSync();
        ConnectAndSyncModel sync = Suggestion.getConnectAndSyncManager();
        assertEquals("0123456789", Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName());
        assertEquals(ConnectionState.PLANNER_LOADING_COMPLETED, sync.getConnectionState());
        runFor(1000);
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(PlannerListingsActivity.class.getName()));
        PlannerProperties recording = PlannerModel.findItemByBookId("BOOK:2");
        assertNotNull(PlannerModel.findItemByBookId("BOOK:1"));
        assertNotNull(recording);
        assertEquals("Wild Coasts", recording.title);
        assertEquals(102, recording.channelNumber);
    }

    @Test
    public void aRecordingDeletedFromItsDetailsLeavesThePlannerListAfterTheBoxsEvent() throws Exception {
        connectAndSync();
        assertTrue(plannerTitles().toString(), plannerTitles().contains("The Evening News"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsPlannerActivity.class)
                .putExtra("objectType", ProgramDetailsType.PLANNER_ITEM).putExtra("bookId", "BOOK:1");
        ProgramDetailsPlannerActivity details = Robolectric.buildActivity(ProgramDetailsPlannerActivity.class, intent).setup().get();
        details.findViewById(R.id.action_button_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_button_delete_recording).performClick();
        for (int i = 0; i < 50 && PlannerModel.findItemByBookId("BOOK:1") != null; i++) {
            runFor(200);
        }

        List<String> titles = plannerTitles();
        assertFalse(titles.toString(), titles.contains("The Evening News"));
        assertTrue(titles.toString(), titles.contains("Wild Coasts"));
    }
}
