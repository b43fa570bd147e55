/*
 * Runs the app's connect-and-sync, planner, details, keypad, discovery, sync-job and clash code
 * against StbBox servers on port 49153, with Wi-Fi shown as connected through Robolectric's
 * shadows. startBox prepares a box and the network. connectAndSync drives the connect screen until
 * the sync manager reports PLANNER_LOADING_COMPLETED. Later steps poll PlannerModel or the views,
 * calling AppStart.run between checks. State lives in app-wide objects reached through Suggestion,
 * so each test starts its own box, and stopBox turns connecting and discovery off and stops the
 * boxes after each test.
 */
package com.welravel.android.skyplus.component.stb.mvc_connectandsync;

import static com.welravel.android.skyplus.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.keypad.ChannelKeypadDialog;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsLinearActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsPlannerActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsType;
import com.welravel.android.skyplus.component.stb.clash.ClashController;
import com.welravel.android.skyplus.component.stb.clash.ClashItem;
import com.welravel.android.skyplus.component.stb.clash.ClashPopUpActivity;
import com.welravel.android.skyplus.component.stb.clash.ClashItemStatus;
import com.welravel.android.skyplus.component.stb.clash.ClashType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryActivity;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.ArchiveConfirmationDialog;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.service.STBSyncJobService;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.tvservices.datatypes.ProgramListing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stbbox.StbBox;

/**
 * On Wi-Fi the box on this machine is found, connected on the user's tap, and its planner sync
 * runs to the end: the box's recordings are stored in the app's planner and its list opens. While
 * connected, the planner's long press, the details screen's delete and the clash resolution change
 * the box's planner, and the list follows the box's update event. The screen follows Wi-Fi lost
 * and back.
 */
@RunWith(RobolectricTestRunner.class)
public class StbConnectAndSyncBoxTest {

    /** Three bookings that overlap from 21:30, one more than the box's two feeds record. */
    private static final String CLASHING = "BOOK:1|Night Quiz|104|3ec|2029-06-29T21:15:00+01:00|3600|0|scheduled|0\n"
            + "BOOK:2|Harbour Lights|101|3e9|2029-06-29T21:00:00+01:00|3600|0|scheduled|0\n"
            + "BOOK:3|The Long Match|103|3eb|2029-06-29T21:30:00+01:00|5400|0|scheduled|0\n";

    /**
     * Every test sets this, and stopBox stops it after each one.
     */
    private StbBox box;
    /**
     * Only the discovery test starts a second box; on every other test instance it stays null.
     */
    private StbBox second;

    /** Starts the box with the given planner lines (the default planner when null), on Wi-Fi. */
    public static StbBox startBox(String plannerLines) throws Exception {
        StbBox box;
        // Null keeps the box's own planner. Otherwise the lines go into a temp file, and its path
        // is passed to the box.
        if (plannerLines == null) {
            box = new StbBox(49153);
        } else {
            File planner = File.createTempFile("planner", ".txt");
            Files.write(planner.toPath(), plannerLines.getBytes("UTF-8"));
            box = new StbBox(49153, planner.getPath());
        }
        box.start();
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the ssdp_address preference pointing at loopback is in
        // place before any screen starts.
        context.getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).edit()
                .putString("ssdp_address", "127.0.0.1").commit();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // The Wi-Fi NetworkInfo is marked CONNECTED and available, so the connect screen looks for
        // the box instead of showing the no-Wi-Fi panel.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        return box;
    }

    /**
     * Changes the shadowed Wi-Fi state and then sends CONNECTIVITY_ACTION, the broadcast through
     * which receivers hear of the change; setting the state alone sends nothing.
     */
    private static void setWifi(NetworkInfo.State state) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Steps the app in 200 ms slices until the view is shown or about ms milliseconds have been
     * counted, then reports whether it is shown. For 1000 that is at most 5 calls to run.
     */
    private static boolean shownWithin(View view, int ms) throws InterruptedException {
        for (int t = 0; t < ms && !view.isShown(); t += 200) {
            run(200);
        }
        return view.isShown();
    }

    /** Connects to the box on the user's tap and waits for the planner sync to end. */
    public static StbConnectAndSyncActivity connectAndSync() throws Exception {
        StbConnectAndSyncActivity activity = Robolectric.buildActivity(StbConnectAndSyncActivity.class).setup().get();
        View connect = activity.findViewById(R.id.plannerLoadingBtn);
        // The connect button appears only once the box is found. The result is not checked here,
        // so a box that never appears makes the later waits fail.
        shownWithin(connect, 10000);
        connect.performClick();
        ConnectAndSyncModel sync = Suggestion.getConnectAndSyncManager();
        // Polls the sync state for up to 50 × 200 ms = 10 s.
        for (int i = 0; i < 50 && sync.getConnectionState() != ConnectionState.PLANNER_LOADING_COMPLETED; i++) {
            run(200);
        }
        // One more second lets the work after completion run, such as starting the planner list
        // that the tests look for.
        run(1000);
        return activity;
    }

    /**
     * Drains the activities the screen has started, so a second call returns only those started
     * since the first.
     */
    private static List<String> opened(StbConnectAndSyncActivity activity) {
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        return opened;
    }

    @After
    public void stopBox() throws Exception {
        // The app leaves the box and stops searching, so its threads don't sync against the next test's box.
        Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
        Suggestion.getStbHelper().setDiscoveryEnabled(false);
        box.stop();
        if (second != null) {
            second.stop();
        }
    }

    /**
     * Builds a new planner list screen on each call, so it shows PlannerModel as it is at that
     * moment.
     */
    private static List<String> plannerTitles() {
        return titles(Robolectric.buildActivity(PlannerListingsActivity.class).setup().get());
    }

    /**
     * Reads the title of each group row; every group is a PlannerProperties.
     */
    private static List<String> titles(PlannerListingsActivity planner) {
        ExpandableListAdapter rows = ((ExpandableListView) planner.findViewById(android.R.id.list)).getExpandableListAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getGroupCount(); i++) {
            titles.add(((PlannerProperties) rows.getGroup(i)).title);
        }
        return titles;
    }

    @Test
    public void theFoundBoxIsConnectedAndItsPlannerIsSynced() throws Exception {
        box = startBox(null);
        StbConnectAndSyncActivity activity = connectAndSync();

        assertEquals("0123456789", Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName());
        assertEquals(ConnectionState.PLANNER_LOADING_COMPLETED, Suggestion.getConnectAndSyncManager().getConnectionState());
        List<String> opened = opened(activity);
        assertTrue(opened.toString(), opened.contains(PlannerListingsActivity.class.getName()));
        // In the default planner BOOK:2 is Wild Coasts on channel 102, so the stored recording
        // shows that the box's data was read in.
        PlannerProperties recording = PlannerModel.findItemByBookId("BOOK:2");
        assertNotNull(PlannerModel.findItemByBookId("BOOK:1"));
        assertNotNull(recording);
        assertEquals("Wild Coasts", recording.title);
        assertEquals(102, recording.channelNumber);
    }

    @Test
    public void thePlannerScreenFollowsWifiLostAndBackToTheFoundBox() throws Exception {
        box = startBox(null);
        // The screen is built without connecting, so when Wi-Fi comes back it returns to the
        // connect button.
        StbConnectAndSyncActivity activity = Robolectric.buildActivity(StbConnectAndSyncActivity.class).setup().get();
        View connect = activity.findViewById(R.id.plannerLoadingBtn);
        assertTrue(shownWithin(connect, 10000));

        // Losing Wi-Fi must replace the connect button with the not-connecting panel within about
        // a second, and getting Wi-Fi back must bring the button back.
        setWifi(NetworkInfo.State.DISCONNECTED);
        assertTrue(shownWithin(activity.findViewById(R.id.planner_not_connecting_to_stb), 1000));
        setWifi(NetworkInfo.State.CONNECTED);
        assertTrue(shownWithin(connect, 1000));
    }

    @Test
    public void anEmptyPlannerIsAFinishedSyncWithNoRecordings() throws Exception {
        // A planner with only a pin line holds no bookings.
        box = startBox("pin 1234\n");
        StbConnectAndSyncActivity activity = connectAndSync();

        assertEquals(ConnectionState.PLANNER_LOADING_COMPLETED, Suggestion.getConnectAndSyncManager().getConnectionState());
        // A planner with no recordings still counts as a finished sync and opens the planner list.
        assertTrue(opened(activity).contains(PlannerListingsActivity.class.getName()));
    }

    /**
     * Looks only at the rows currently laid out and matches a row's PlannerProperties tag by
     * booking ref. It returns null if the row is not on screen.
     */
    private static View row(ExpandableListView list, String bookId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (tag instanceof PlannerProperties && bookId.equals(((PlannerProperties) tag).bookingRef)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Long-presses the row of the recording and taps the option button it offers, which must read label. */
    private static void longPressAndTap(PlannerListingsActivity planner, String bookId, String label) throws Exception {
        ExpandableListView list = (ExpandableListView) planner.findViewById(android.R.id.list);
        // Lets the list lay out its rows before they are searched.
        run(500);
        View row = row(list, bookId);
        // Calls the long-click listener directly, passing the row's index among the list's
        // children as the position and 0 as the id.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.indexOfChild(row), 0);
        run(300);
        // The option button is taken from the row looked up again after the long press, and it
        // must read label and be shown before it is tapped.
        Button option = (Button) row(list, bookId).findViewById(R.id.OptionButton);
        assertEquals(label, option.getText().toString());
        assertTrue(option.isShown());
        option.performClick();
        run(300);
    }

    /**
     * Waits up to 30 × 200 ms = 6 s for the booking to drop out of PlannerModel, then asserts that
     * it has.
     */
    private static void assertLeavesThePlanner(String bookId) throws Exception {
        for (int i = 0; i < 30 && PlannerModel.findItemByBookId(bookId) != null; i++) {
            run(200);
        }
        assertNull(PlannerModel.findItemByBookId(bookId));
    }

    @Test
    public void whileConnectedALongPressOffersDeleteAndTheBoxLosesTheRecording() throws Exception {
        box = startBox(null);
        connectAndSync();
        PlannerListingsActivity planner = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();

        // For BOOK:2 the option reads Delete, and tapping it must remove the booking from the box
        // and so from PlannerModel.
        longPressAndTap(planner, "BOOK:2", "Delete");
        assertLeavesThePlanner("BOOK:2");
    }

    @Test
    public void whileConnectedALongPressOffersArchiveForABoughtRecordingAndTheBoxLosesIt() throws Exception {
        box = startBox(null);
        connectAndSync();
        PlannerListingsActivity planner = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();

        // For BOOK:5 the option reads Archive, and the recording only goes once the confirm button
        // of ArchiveConfirmationDialog is tapped.
        longPressAndTap(planner, "BOOK:5", "Archive");
        ((DialogFragment) planner.getSupportFragmentManager().findFragmentByTag(ArchiveConfirmationDialog.TAG)).getView()
                .findViewById(R.id.archive_confirmation_dialog_fragment_button_confirm).performClick();
        assertLeavesThePlanner("BOOK:5");
    }

    @Test
    public void aProgrammeRecordedFromItsDetailsIsScheduledUnderItsTitle() throws Exception {
        box = startBox(null);
        connectAndSync();
        // Tomorrow 19:30 on Welravel Two (2002): "Space Stories" in the guide data, for 90 minutes.
        ProgramListing listing = new ProgramListing();
        listing.title = "Space Stories";
        listing.channelId = 2002;
        listing.eventId = 77;
        // The start is tomorrow at 19:30 local time, in epoch seconds; 5400 s is the 90 minutes.
        listing.startTime = LocalDate.now().plusDays(1).atTime(19, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        listing.lengthSeconds = 5400;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsLinearActivity.class)
                .putExtra("channelId", 2002).putExtra("eventId", 77);
        ProgramDetailsLinearActivity details = Robolectric.buildActivity(ProgramDetailsLinearActivity.class, intent).setup().get();
        // The listing is handed to the screen directly instead of being fetched.
        details.onProgramDetailsReceived(listing, null);
        details.findViewById(R.id.action_button_record).performClick();
        // Record opens a popup window, and its record-once action books the programme.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_button_record_once).performClick();
        // BOOK:6 is the ref the box gives the new booking; the loop waits up to 6 s for it to
        // appear.
        for (int i = 0; i < 30 && PlannerModel.findItemByBookId("BOOK:6") == null; i++) {
            run(200);
        }

        PlannerListingsActivity planner = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();
        ViewGroup filters = (ViewGroup) planner.findViewById(R.id.button_holder);
        // The third filter is Scheduled. With it on, the new booking is listed under its own title
        // next to The Detective, and Wild Coasts is filtered out.
        filters.getChildAt(2).findViewById(R.id.filter_text).performClick();
        assertEquals("Scheduled", ((TextView) filters.getChildAt(2).findViewById(R.id.filter_text)).getText().toString());
        List<String> titles = titles(planner);
        assertTrue(titles.toString(), titles.contains("Space Stories"));
        assertTrue(titles.toString(), titles.contains("The Detective"));
        assertFalse(titles.toString(), titles.contains("Wild Coasts"));
    }

    /** Taps the keypad's digits. */
    private static void enter(ChannelKeypadDialog keypad, String digits) throws Exception {
        // Indexed by digit - '0', so digits may hold only 0 to 9.
        int[] keys = {R.id.keypad_digit_0, R.id.keypad_digit_1, R.id.keypad_digit_2, R.id.keypad_digit_3, R.id.keypad_digit_4,
                R.id.keypad_digit_5, R.id.keypad_digit_6, R.id.keypad_digit_7, R.id.keypad_digit_8, R.id.keypad_digit_9};
        for (char digit : digits.toCharArray()) {
            keypad.getDialog().findViewById(keys[digit - '0']).performClick();
        }
        // The pause lets the keypad act on the entered code before the test checks the result.
        run(1000);
    }

    @Test
    public void aLockedChannelAsksForThePinAndPlaysOnceTheRightOneIsEntered() throws Exception {
        // This box's pin is 1234 and channel 2005 is locked, so tuning to 2005 must bring up the
        // PIN keypad.
        box = startBox("pin 1234\nchannel 2001\nlocked 2005\n");
        connectAndSync();
        PlannerListingsActivity planner = Robolectric.buildActivity(PlannerListingsActivity.class).setup().get();
        Suggestion.getStbDeviceHelper().switchChannel(2005);
        ChannelKeypadDialog keypad = null;
        // Looks for the keypad dialog by its fragment tag for up to 6 s.
        for (int i = 0; i < 30 && keypad == null; i++) {
            run(200);
            keypad = (ChannelKeypadDialog) planner.getSupportFragmentManager().findFragmentByTag("upnp_keypad_dialog_fragment");
        }
        assertTrue(keypad.isPinEntry());

        // A wrong PIN keeps the keypad up and shows the error prompt.
        enter(keypad, "0000");
        assertEquals(planner.getString(R.string.keypad_pin_popup_error_prompt),
                ((TextView) keypad.getDialog().findViewById(R.id.keypad_popup_prompt)).getText().toString());
        enter(keypad, "1234");
        // The right PIN clears the pending PIN, dismisses the keypad and leaves the box on 2005.
        assertFalse(Suggestion.getStbDeviceHelper().isPinPending());
        assertFalse(keypad.isAdded());
        assertEquals(2005, Suggestion.getStbDeviceHelper().getCurrentChannel());
    }

    @Test
    public void discoveryListsTwoBoxesOnTheMachineAndTheSecondCanBePicked() throws Exception {
        box = startBox(null);
        File planner = File.createTempFile("planner", ".txt");
        Files.write(planner.toPath(), "name 9876543210\npin 1234\n".getBytes("UTF-8"));
        // The second box uses the same port and announces the name given in its planner file.
        second = new StbBox(49153, planner.getPath());
        second.start();
        StbDiscoveryActivity activity = Robolectric.buildActivity(StbDiscoveryActivity.class).setup().get();
        LinearLayout list = (LinearLayout) activity.findViewById(R.id.stb_list_vertical);
        // Polls for up to 10 s until both boxes are listed; they appear in the asserted order, the
        // first box first.
        for (int i = 0; i < 50 && list.getChildCount() < 2; i++) {
            run(200);
        }

        assertEquals(2, list.getChildCount());
        assertEquals("Card number: 0123456789", ((TextView) list.getChildAt(0).findViewById(R.id.stb_item_number)).getText().toString());
        assertEquals("Card number: 9876543210", ((TextView) list.getChildAt(1).findViewById(R.id.stb_item_number)).getText().toString());
        // Tapping the second row connects to that box, not the first.
        list.getChildAt(1).performClick();
        for (int i = 0; i < 50 && !Suggestion.getStbHelper().isConnected(); i++) {
            run(200);
        }
        assertTrue(Suggestion.getStbHelper().isConnected());
        assertEquals("9876543210", Suggestion.getStbHelper().getCurrentDeviceName());
    }

    @Test
    public void aBackgroundSyncEndsItsJobOnceThePlannerHasLoadedAndPopsUpItsClashes() throws Exception {
        box = startBox(CLASHING);
        // Selects the first box by its card number for the background job.
        RuntimeEnvironment.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).edit()
                .putString("pvrSelectedStb", "0123456789").commit();
        // The user has left the app (an earlier test's screens may still count as shown).
        SkyPlusApplication.onAppPaused();
        Thread.sleep(600);
        STBSyncJobService job = Robolectric.setupService(STBSyncJobService.class);
        // The job parameters carry job id 1 and are otherwise empty.
        job.onStartJob(new JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null));
        // Waits up to 10 s for the job to report that it has finished.
        for (int i = 0; i < 50 && !shadowOf(job).getIsJobFinished(); i++) {
            run(200);
        }

        assertTrue(shadowOf(job).getIsJobFinished());
        // The third of the overlapping bookings is in PlannerModel once the job has ended.
        assertNotNull(PlannerModel.findItemByBookId("BOOK:3"));
        run(1000);
        // After another second, the clash popup must be the next activity started from the
        // application context.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClashPopUpActivity.class.getName(), popup.getComponent().getClassName());
    }

    @Test
    public void aClashRescheduleBooksTheOtherAiringForItsLength() throws Exception {
        box = startBox(CLASHING);
        connectAndSync();
        ClashController clashes = Suggestion.getClashController();
        // Builds the clash groups from the synced planner. The first group's start time selects
        // that group, and PRECLASH picks its clash type.
        clashes.loadClashGroups();
        clashes.setClashId(clashes.getClashGroups().get(0).getStartTime());
        clashes.selectClashType(ClashType.CLASH_TYPE_PRECLASH);
        ClashItem quiz = null;
        // Finds Night Quiz by its booking ref BOOK:1. If it is absent, quiz stays null and the
        // line after the loop fails.
        for (ClashItem item : clashes.getSelectedGroup().getItems()) {
            if ("BOOK:1".equals(item.plannerRecording.bookingRef)) {
                quiz = item;
            }
        }
        // The other airing, a day later on the same channel (1004 is hex 3ec), lasts an hour.
        quiz.relatedEvent = new Reminder(null, "1004", "77", null, null, 1877544900000L, 3600000L);
        // With the item marked for rescheduling and its related airing set,
        // deleteOrRescheduleRecording books that airing, as this test expects.
        quiz.state = ClashItemStatus.CLASH_ITEM_RESCHEDULE;
        clashes.deleteOrRescheduleRecording(quiz);
        // The new booking gets ref BOOK:4, following the three already in the planner.
        for (int i = 0; i < 30 && PlannerModel.findItemByBookId("BOOK:4") == null; i++) {
            run(200);
        }

        // Its sizeBytes equals the airing's 3600000 ms duration, which is how this test checks the
        // length that was booked.
        assertEquals(3600000L, PlannerModel.findItemByBookId("BOOK:4").sizeBytes);
    }

    @Test
    public void aRecordingDeletedFromItsDetailsLeavesThePlannerListAfterTheBoxsEvent() throws Exception {
        box = startBox(null);
        connectAndSync();
        // The Evening News must be listed before the delete and gone after it, while Wild Coasts
        // stays.
        assertTrue(plannerTitles().toString(), plannerTitles().contains("The Evening News"));
        // The details screen opens the planner item by its booking ref.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsPlannerActivity.class)
                .putExtra("objectType", ProgramDetailsType.PLANNER_ITEM).putExtra("bookId", "BOOK:1");
        ProgramDetailsPlannerActivity details = Robolectric.buildActivity(ProgramDetailsPlannerActivity.class, intent).setup().get();
        details.findViewById(R.id.action_button_delete).performClick();
        // Delete opens a popup, and its delete-recording action removes the booking.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_button_delete_recording).performClick();
        // Waits up to 10 s for the box's update event to take BOOK:1 out of PlannerModel.
        for (int i = 0; i < 50 && PlannerModel.findItemByBookId("BOOK:1") != null; i++) {
            run(200);
        }

        List<String> titles = plannerTitles();
        assertFalse(titles.toString(), titles.contains("The Evening News"));
        assertTrue(titles.toString(), titles.contains("Wild Coasts"));
    }
}
