/*
 * Robolectric tests that drive the app's screens against the content server that AppStart starts
 * once for the class, and in the box tests against a box started per test by
 * StbConnectAndSyncBoxTest. Each test launches activities directly or through a loader, then pumps
 * the main looper with AppStart.run so that replies and posted work land before views are read.
 * Views are found by their exact text through depth-first walks, and adapters are asked for fresh
 * rows so list contents can be compared with the data files. Static state outlives each test:
 * AppStart.root and AppStart.server, the account added by signIn, and Suggestion's box helper.
 */
package com.welravel.android.skyplus;

import static com.welravel.android.skyplus.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.android.skyplus.accountmanager.CustomAccountManager;
import com.welravel.android.skyplus.activity.settings.change_region.ChangeRegionActivity;
import com.welravel.android.skyplus.channel.favourites.activity.EditChannelFavouritesActivity;
import com.welravel.android.skyplus.component.keypad.ChannelKeypadDialog;
import com.welravel.android.skyplus.component.kids.KidsChannelListLoaderActivity;
import com.welravel.android.skyplus.component.kids.KidsTVGuideActivity;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteActivity;
import com.welravel.android.skyplus.component.cardselector.CardSelectorActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsPlannerActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsType;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsLinearActivity;
import com.welravel.android.skyplus.component.reconcile.ReconcileListener;
import com.welravel.android.skyplus.component.search.SearchActivity;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncBoxTest;
import com.welravel.android.skyplus.component.sports.LiveSportsActivity;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.component.tvguide.channeldaylisting.ChannelDayListingActivity;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderActivity;
import com.welravel.android.skyplus.component.tvguide.nownext.NowNextLaterActivity;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.OnDemandActivity;
import com.welravel.tvservices.download.DownloadTask2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import stbbox.StbBox;

/**
 * The jobs that show the content server's data (stubs/contentserver/data), through the app's screens;
 * the on-the-go mark's with the box stand-in (stubs/stbbox) too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostApplication.class)
public class ContentJobsTest {

    /**
     * This runs before any test's application is created, so HostApplication.onCreate finds
     * AppStart.root set and writes the server address into every application this class starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    /**
     * Stopping also clears AppStart.root, so applications started by later test classes no longer
     * write this class's address.
     */
    @AfterClass
    public static void stopServer() {
        AppStart.stopServer();
    }

    /** Loads the channels (and favourites) as the app does, and opens the screen it launches. */
    static Activity throughLoader(Class<?> target, boolean favourites) throws Exception {
        // The target travels as its class name in the toLaunch extra, and requireFavourites passes
        // the flag on unchanged; through then waits for the loader to start that class.
        return through(new Intent(RuntimeEnvironment.getApplication(), ChannelListLoaderActivity.class)
                .putExtra("toLaunch", target.getName()).putExtra("requireFavourites", favourites), target);
    }

    /** Starts the intent and opens the target screen once something starts it. */
    static Activity through(Intent loader, Class<?> target) throws Exception {
        AppStart.launch(loader);
        // Each intent started within five seconds of the last is read, and intents for other
        // screens are consumed without being launched; once five seconds pass with nothing
        // started, the loop ends in an AssertionError.
        for (Intent next; (next = AppStart.runUntilStarted(5000)) != null; ) {
            if (next.getComponent().getClassName().equals(target.getName())) {
                Activity activity = AppStart.launch(next);
                run(1000);
                return activity;
            }
        }
        throw new AssertionError(target + " not started");
    }

    /** Signs in at the server's sign-in page and stores the token as the login screen does. */
    static void signIn() throws Exception {
        // Redirects are off so that the reply's Location header, which carries the access token,
        // can be read instead of followed to the app's redirect URI.
        HttpURLConnection form = (HttpURLConnection) new URL(AppStart.root + "/authorise/tvapp/login").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write("user=viewer&password=welravel&redirect_uri=tvapp://auth".getBytes());
        String token = form.getHeaderField("Location").replaceFirst(".*access_token=([^&]*).*", "$1");
        // The account is added directly with no password, and the token is stored under the app's
        // own account and token types, so the app finds a signed-in viewer without its login
        // screen.
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("viewer", CustomAccountManager.ACCOUNT_TYPE);
        accounts.addAccountExplicitly(account, null, null);
        accounts.setAuthToken(account, CustomAccountManager.AUTH_TOKEN_TYPE, token);
    }

    static View find(View view, String text) {
        // The walk is depth-first with children in order and returns the first TextView whose
        // whole text equals the given text, or null; visibility is not checked, so hidden views
        // match too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(View root, String text) throws InterruptedException {
        // The text must be present, since a null from find is dereferenced; the walk then climbs
        // to the nearest ancestor that has a click listener, as for a label inside a clickable
        // row.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // A second of looper time lets whatever the click posted run before the next step reads
        // the screen.
        run(1000);
    }

    /** The title and start time of each row of the day lists on screen. */
    static List<List<String>> dayLists(View view, List<List<String>> lists) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows come from the adapter with no recycled view, one per position, so rows
                // scrolled off screen are read too; each is rendered as start time, a space, then
                // title, such as 9.00pm News.
                View row = list.getAdapter().getView(i, null, list);
                rows.add(((TextView) row.findViewById(R.id.channel_daylisting_starttime)).getText() + " "
                        + ((TextView) row.findViewById(R.id.channel_daylisting_title)).getText());
            }
            // Each ListView adds one list to the caller's lists, in tree order, and the same
            // object is returned, so calls can gather lists across several screens.
            lists.add(rows);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            dayLists(((ViewGroup) view).getChildAt(i), lists);
        }
        return lists;
    }

    /** The row of a day list on screen that shows the title. */
    static View dayListRow(View view, String title) {
        for (int i = 0; view instanceof ListView && i < ((ListView) view).getAdapter().getCount(); i++) {
            // The row returned is newly made by the adapter and not attached to the screen, so a
            // click on it works only through a listener the adapter set on the row itself.
            View row = ((ListView) view).getAdapter().getView(i, null, (ListView) view);
            if (title.equals(((TextView) row.findViewById(R.id.channel_daylisting_title)).getText().toString())) {
                return row;
            }
        }
        View row = null;
        for (int i = 0; row == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            row = dayListRow(((ViewGroup) view).getChildAt(i), title);
        }
        return row;
    }

    /** Taps a details button and returns the button of the popup it opens, checked shown. */
    static View popupButton(Activity details, int button, int popupButton) {
        details.findViewById(button).performClick();
        // The popup is the application's most recent popup window, so the tap must have opened it
        // before this line runs; the assertion fails when the option is hidden.
        View shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(popupButton);
        assertEquals(View.VISIBLE, shown.getVisibility());
        return shown;
    }

    @Test
    public void theGuideShowsTodaysProgrammesOfTheDatasChannels() throws Exception {
        // Going through the loader first runs the app's channel load; the screen it returns is not
        // used.
        throughLoader(NowNextLaterActivity.class, false);
        // Each opens its channel's page and two on either side: together, every channel's.
        List<List<String>> shown = new ArrayList<>();
        for (int channel : new int[] {2002, 2006}) {
            Activity guide = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ChannelDayListingActivity.class)
                    .putExtra("channelID", channel));
            run(2000);
            dayLists(guide.getWindow().getDecorView(), shown);
        }
        for (String channel : Files.readAllLines(Paths.get("stubs/contentserver/data/channels.tsv"))) {
            List<String> day = new ArrayList<>();
            // The channels of the first region (London, 4097/1) and of all regions.
            boolean listed = !channel.startsWith("#") && (channel.split("\t").length < 6 || channel.contains("4097/1"));
            // An unlisted channel gets an empty day and its listing file is not read.
            for (String line : !listed ? new ArrayList<String>()
                    : Files.readAllLines(Paths.get("stubs/contentserver/data/listings/" + channel.split("\t")[0] + ".tsv"))) {
                String[] programme = line.split("\t");
                if (!line.startsWith("#")) {
                    // Start times are rewritten as the screen shows them: 21:00 formats with h.mma
                    // and is lowered to 9.00pm.
                    String start = DateTimeFormatter.ofPattern("h.mma", Locale.UK).format(LocalTime.parse(programme[0]));
                    day.add(start.toLowerCase(Locale.UK) + " " + programme[1]);
                }
            }
            // A channel with no programmes passes; any other must match one shown list exactly,
            // every row in the same order, and a failure names the channel's line.
            assertTrue(channel, day.isEmpty() || shown.contains(day));
        }
    }

    @Test
    public void aSearchListsTheTitleAndANoMatchShowsNoResults() throws Exception {
        SearchActivity search = (SearchActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        // The first query is submitted straight to the activity without typing; the count tab must
        // show 2 and the results must include The Detective.
        search.onQuerySubmitted("detective");
        run(2000);
        assertEquals("2", ((TextView) search.findViewById(R.id.search_tabs_tv_count)).getText().toString());
        assertNotNull(find(search.findViewById(R.id.search_fragment_container), "The Detective"));

        EditText box = (EditText) search.findViewById(R.id.search_bar_search_box);
        box.setText("zebra crossing");
        run(1000);
        // The second search goes through the box: the text is set, given a second, then sent with
        // the keyboard's search action.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(2000);
        // A search with no match must show the no-results view and not also the results list's own
        // empty view.
        assertTrue(search.findViewById(R.id.search_no_results).isShown());
        assertFalse(search.findViewById(R.id.search_fragment_container).findViewById(android.R.id.empty).isShown());
    }

    @Test
    public void aTermTypedAgainAfterTheBoxIsClearedIsSuggestedAgain() throws Exception {
        SearchActivity search = (SearchActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText box = (EditText) search.findViewById(R.id.search_bar_search_box);
        box.setText("detective");
        run(1000);
        // The waits between changes let each text change be handled before the next, so the
        // clearing is seen as a step of its own.
        box.setText("");
        run(500);
        box.setText("detective");
        run(1000);

        View suggestions = search.getSupportFragmentManager().findFragmentByTag("Suggestion Fragment").getView();
        assertNotNull(find(suggestions, "The Detective"));
    }

    @Test
    public void theDetailsOfAProgrammeTheServerLacksShowTheNoDataText() throws Exception {
        Activity details = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsLinearActivity.class)
                .putExtra("channelId", 2003).putExtra("eventId", 99999));
        run(2000);
        // The screen must show its no-data view once two seconds have passed.
        assertTrue(details.findViewById(R.id.dataNotAvailable).isShown());
    }

    @Test
    public void aFavouriteAddedIsListedNextTimeAndASecondTapRemovesIt() throws Exception {
        // The account and token are in place before the loader starts, since it is asked to load
        // favourites.
        signIn();
        Activity favourites = throughLoader(EditChannelFavouritesActivity.class, true);
        // The taps open the add list, pick the Sports category, add Sport Arena, then tap Sport
        // Extra twice, so that the first tap adds it and the second removes it.
        click(favourites.getWindow().getDecorView(), "Add channels");
        click(favourites.getWindow().getDecorView(), "Sports");
        click(favourites.getWindow().getDecorView(), "Sport Arena");
        click(favourites.getWindow().getDecorView(), "Sport Extra");
        click(favourites.getWindow().getDecorView(), "Sport Extra");

        // A second trip through the loader builds the screen afresh, so the list shows what was
        // kept rather than the first screen's state.
        favourites = throughLoader(EditChannelFavouritesActivity.class, true);
        assertNotNull(find(favourites.findViewById(android.R.id.list), "Sport Arena"));
        assertNull(find(favourites.findViewById(android.R.id.list), "Sport Extra"));
    }

    @Test
    public void aRemoteRecordCardChosenShowsInTheNextStatus() throws Exception {
        signIn();
        Activity cards = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), CardSelectorActivity.class));
        run(2000);
        View record = cards.findViewById(R.id.card_selector_remote_record_fragment);
        click(record, "987654321");
        // Each number's parent is its row, whose checkbox image has a drawable only when that card
        // is chosen: the tapped card must gain it and the other must have none.
        View chosen = (View) find(record, "987654321").getParent();
        View primary = (View) find(record, "123456789").getParent();
        assertNotNull(((ImageView) chosen.findViewById(R.id.card_selector_list_item_checkbox)).getDrawable());
        assertNull(((ImageView) primary.findViewById(R.id.card_selector_list_item_checkbox)).getDrawable());
    }

    @Test
    public void theKidsOnDemandSwitchShowsTheKidsSection() throws Exception {
        Activity guide = through(new Intent(RuntimeEnvironment.getApplication(), KidsChannelListLoaderActivity.class)
                .putExtra("toLaunch", KidsTVGuideActivity.class.getName()), KidsTVGuideActivity.class);
        guide.findViewById(R.id.kids_on_demand_button).performClick();
        // The switch starts a new screen instead of changing this one, so its intent is caught and
        // launched here.
        Activity kids = AppStart.launch(AppStart.runUntilStarted(5000));
        run(2000);
        assertNotNull(find(kids.getWindow().getDecorView(), "Cartoon Corner"));
    }

    @Test
    public void anOnDemandSectionLeftWhileLoadingLoadsOnReturn() throws Exception {
        // The download threads are held, so the section's request is still pending when it is left.
        CountDownLatch hold = new CountDownLatch(1);
        // Two tasks that block on the latch are queued before the section is built; the lambda
        // swallows an interrupt, so only countDown frees them.
        for (int i = 0; i < 2; i++) {
            DownloadTask2.executor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        }
        ActivityController<OnDemandActivity> section = Robolectric.buildActivity(OnDemandActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnDemandActivity.class)
                        .putExtra("intentClassification", "HPMOVIES").putExtra("sectionTitle", "Movies")).setup();
        // The section has been through create, start and resume and is paused while the tasks are
        // still blocked; the latch is released only after the pause.
        section.pause();
        hold.countDown();
        run(1000);
        section.resume();
        run(2000);
        assertNotNull(find(section.get().getWindow().getDecorView(), "Lost Harbour"));
        // After resuming, the section must show its movie and hide the progress bar.
        assertEquals(View.GONE, section.get().findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aNumberedProgrammesSeriesIsOfferedAndLinkedRemotely() throws Exception {
        signIn();
        throughLoader(NowNextLaterActivity.class, false);
        Activity guide = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ChannelDayListingActivity.class)
                .putExtra("channelID", 2001));
        run(1000);
        // Tomorrow's, which has not ended.
        guide.findViewById(R.id.day2).performClick();
        run(2000);
        // Tapping the row starts the programme details screen; its intent is kept so that its
        // eventId extra can be checked afterwards.
        dayListRow(guide.getWindow().getDecorView(), "Harbour Lights").performClick();
        Intent programme = AppStart.runUntilStarted(2000);
        Activity details = AppStart.launch(programme);
        run(2000);
        popupButton(details, R.id.action_button_record, R.id.action_button_record_series).performClick();
        run(2000);

        // The device store must hold the series under channel 2001 and the tapped programme's
        // event id, or under 0 if the intent had none.
        assertTrue(Suggestion.getDeviceStore().hasSeries("2001", String.valueOf(programme.getIntExtra("eventId", 0))));
    }

    @Test
    public void aRegionChosenInSettingsShowsItsOwnRegionalChannel() throws Exception {
        Activity regions = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeRegionActivity.class));
        click(regions.getWindow().getDecorView(), "Midlands");

        // No favourites are needed here, so the loader runs without them and no sign-in is done.
        Activity favourites = throughLoader(EditChannelFavouritesActivity.class, false);
        click(favourites.getWindow().getDecorView(), "Add channels");
        click(favourites.getWindow().getDecorView(), "News");
        assertNotNull(find(favourites.getWindow().getDecorView(), "Midlands News"));
        assertNull(find(favourites.getWindow().getDecorView(), "London News"));
    }

    @Test
    public void aSyncedRecordingThatIsOnDemandShowsTheGoMarkAndWatchAndDownloadOnGoOpenIt() throws Exception {
        signIn();
        // A package under the Go app's name is installed in Robolectric's package manager, so the
        // app finds it present.
        PackageInfo go = new PackageInfo();
        go.packageName = "com.welravel.skygo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(go);
        StbBox box = StbConnectAndSyncBoxTest.startBox(null);
        try {
            StbConnectAndSyncBoxTest.connectAndSync();
            // The user comes back after a while: the new session fetches the digest, then reconciles.
            SkyPlusApplication.onAppPaused();
            Thread.sleep(2500);
            // This first planner screen starts the new session's work, and three seconds let it
            // finish before a second planner screen is read.
            AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), PlannerListingsActivity.class));
            run(3000);

            ExpandableListView list = (ExpandableListView) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(),
                    PlannerListingsActivity.class)).findViewById(android.R.id.list);
            // Each group row is built by the adapter; the mark must be visible and mostly opaque
            // exactly for Wild Coasts and The Detective, and hidden or faded for every other
            // title.
            for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
                View row = list.getExpandableListAdapter().getGroupView(i, false, null, list);
                String title = ((PlannerProperties) list.getExpandableListAdapter().getGroup(i)).title;
                View mark = row.findViewById(R.id.imageView_available_in_sky_go);
                assertEquals(title, title.equals("Wild Coasts") || title.equals("The Detective"),
                        mark.getVisibility() == View.VISIBLE && mark.getAlpha() > 0.5f);
            }

            Activity details = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ProgramDetailsPlannerActivity.class)
                    .putExtra("objectType", ProgramDetailsType.PLANNER_ITEM).putExtra("bookId", "BOOK:2"));
            run(1000);
            // Watch on planner item BOOK:2 must offer the Go option, and its tap must start an
            // activity with exactly the expected data string.
            popupButton(details, R.id.action_button_watch, R.id.action_button_watch_on_sky_go).performClick();
            run(1000);
            assertEquals("skygo://play_svod/5003", shadowOf(details).getNextStartedActivity().getDataString());

            // The shared recording's Download offers Download to the Go app, which opens it there.
            assertTrue(details.findViewById(R.id.action_button_download).isShown());
            popupButton(details, R.id.action_button_download, R.id.action_button_download_to_sky_go).performClick();
            run(1000);
            assertEquals("skygo://svod/5003", shadowOf(details).getNextStartedActivity().getDataString());
        } finally {
            // Suggestion's box helper is static and outlives the test, so connecting and discovery
            // are switched off before the box stops, whether the test passed or failed.
            Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
            Suggestion.getStbHelper().setDiscoveryEnabled(false);
            box.stop();
        }
    }

    @Test
    public void theRemoteShowsWhatTheBoxsChannelIsShowingNow() throws Exception {
        StbBox box = StbConnectAndSyncBoxTest.startBox(null);
        try {
            StbConnectAndSyncBoxTest.connectAndSync();
            Activity remote = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MediaRemoteActivity.class));
            run(2000);

            // Two seconds after the remote opens, its title line must hold text and its times line
            // must be shown.
            assertTrue(((TextView) remote.findViewById(R.id.media_programme_title_text)).getText().length() > 0);
            assertTrue(remote.findViewById(R.id.media_programme_times_text).isShown());
        } finally {
            Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
            Suggestion.getStbHelper().setDiscoveryEnabled(false);
            box.stop();
        }
    }

    @Test
    public void anUnknownChannelNumberTypedOnTheRemoteKeypadThatIsClosedAtOnceLeavesTheRemoteRunning() throws Exception {
        StbBox box = StbConnectAndSyncBoxTest.startBox(null);
        try {
            StbConnectAndSyncBoxTest.connectAndSync();
            MediaRemoteActivity remote = (MediaRemoteActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MediaRemoteActivity.class));
            remote.findViewById(R.id.media_controller_keypad).performClick();
            run(300);
            // The keypad dialog is found by its fragment tag after a short wait for the button's
            // click to add it.
            ChannelKeypadDialog keypad = (ChannelKeypadDialog) remote.getSupportFragmentManager().findFragmentByTag("upnp_keypad_dialog_fragment");
            for (int i = 0; i < 3; i++) {
                keypad.getDialog().findViewById(R.id.keypad_digit_9).performClick();
            }
            // The dialog is dismissed straight after three taps of the 9 key, with no wait in
            // between.
            keypad.dismiss();
            run(1000);

            // A second later the keypad must be removed while the remote itself is still open.
            assertFalse(keypad.isAdded());
            assertFalse(remote.isFinishing());
        } finally {
            Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
            Suggestion.getStbHelper().setDiscoveryEnabled(false);
            box.stop();
        }
    }

    @Test
    public void aReconcilePassReportsCompletionOnceItsItemsAreReconciled() throws Exception {
        signIn();
        StbBox box = StbConnectAndSyncBoxTest.startBox(null);
        try {
            StbConnectAndSyncBoxTest.connectAndSync();
            run(2000);
            // The sync's own pass has reconciled what it could; Wild Coasts is to be reconciled again.
            PlannerModel.updateUuid("BOOK:2", null);
            // The count is taken once BOOK:2's uuid has been set to null, so it includes that
            // item.
            final int before = PlannerModel.getItemsWithoutUuid().size();
            // A one-element array lets the anonymous listener record the count at completion; -1
            // remains when onComplete is never called.
            final int[] atComplete = {-1};
            SkyPlusApplication.registerComponentListener(new ReconcileListener() {
                @Override
                public void onComplete() {
                    atComplete[0] = PlannerModel.getItemsWithoutUuid().size();
                }

                @Override
                public void onError(Throwable t) {
                }
            });
            run(3000);

            // The pass must have completed within three seconds and left fewer items without a
            // uuid; onError does nothing, so an error leaves -1 and fails here.
            assertTrue(before + " without a uuid, " + atComplete[0] + " at completion", atComplete[0] >= 0 && atComplete[0] < before);
        } finally {
            Suggestion.getStbHelper().setConnectToBoxesEnabled(false);
            Suggestion.getStbHelper().setDiscoveryEnabled(false);
            box.stop();
        }
    }

    @Test
    public void theLiveSportsScreenStopsLoadingWhenItsSearchFails() throws Exception {
        int port = Integer.parseInt(AppStart.root.replaceFirst(".*:", ""));
        AppStart.server.stop();
        try {
            Activity sports = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), LiveSportsActivity.class));
            run(2000);

            // With the server stopped, the search fails, and the screen must hide the list's empty
            // view and show its no-results view.
            assertFalse(sports.findViewById(android.R.id.empty).isShown());
            assertTrue(sports.findViewById(R.id.search_no_results).isShown());
        } finally {
            // The server is restarted on the same port whatever the outcome, so AppStart.root
            // stays valid for the tests that follow.
            AppStart.server = AppStart.serve(port);
            AppStart.server.start();
        }
    }
}
