/*
 * Collects static helpers used across the app, plus a small holder for search results. The
 * constructor parses a search response into EPG, on-demand and combined lists, which the three
 * instance getters expose. The static methods cover several jobs: reading and writing three
 * SharedPreferences files (box names, integer settings, sync times), probing for free local ports,
 * evaluating tag conditions with brackets, OR, AND and NOT, formatting season and episode labels,
 * building intents, tiles and dialogs, and walking exception cause chains. Analytics trackers and
 * a Picasso instance are created on first request and then shared through static fields.
 */
package com.welravel.android.tracking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.welravel.android.content.model.ContentItem;
import com.welravel.android.content.model.EpgContent;
import com.welravel.android.content.model.OnDemandContent;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.landingpage.tiles.ActivityLaunchTile;
import com.welravel.android.skyplus.component.landingpage.tiles.OnDemandTile;
import com.welravel.android.skyplus.component.landingpage.tiles.Tile;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsLinearActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsOnDemandActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsPlannerActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderActivity;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {
    /**
     * Tag for the constructor's error logs, taken from the runtime class name.
     */
    private final String logTag = getClass().getSimpleName();
    private static com.squareup.picasso.Picasso picasso;
    /**
     * Filled only by the constructor. allResults receives every EPG and OnDemand entry in JSON
     * array order, while each typed list gets only its own kind.
     */
    private ArrayList<EpgContent> epgResults = new ArrayList<EpgContent>();
    private ArrayList<OnDemandContent> onDemandResults = new ArrayList<OnDemandContent>();
    private ArrayList<ContentItem> allResults = new ArrayList<ContentItem>();
    /**
     * Each tracker field below starts null and is set by its matching getter on first call; being
     * static, one instance is shared by every caller.
     */
    private static ConnectivityTracker analyticsTracker;
    private static GuideTracker guideTracker;
    private static OnDemandTracker onDemandTracker;
    private static PlannerTracker plannerTracker;
    private static SearchTracker helpTracker;
    private static DetailsTracker landingTracker;
    private static RemoteControlTracker newSeriesTracker;
    private static SettingsTracker searchTracker;

    private static ClashTracker settingsTracker;
    private static EventSender errorTracker;
    private static ProgrammeTracker sessionTracker;
    private static ChannelCategoryTracker timingTracker;
    private static MediaTracker bootTracker;
    private static SportsTracker channelTracker;
    private static KidsTracker adTracker;

    /**
     * Parses the search results JSON into EPG and on demand result lists.
     *
     * @param jsonData the search results JSON
     */
    public AppHelper(String jsonData) {
        // A missing searchResults key leaves all three lists empty. A JSONException or
        // NullPointerException stops parsing, and any items added before the failure stay in the
        // lists.
        try {
            JSONObject json = new JSONObject(jsonData);
            if (json.has("searchResults")) {
                JSONArray results = json.getJSONArray("searchResults");
                // The returned value is discarded, but the call still requires a term key: without
                // it, getString throws before the loop starts and no results are added.
                json.getString("term");
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    String contentSource = result.getString("contentSource");
                    // The match is case-sensitive, and entries whose contentSource is neither EPG
                    // nor OnDemand are skipped. A missing contentSource throws and ends the loop
                    // at that item.
                    if (contentSource.equals("EPG")) {
                        EpgContent epgContent = new EpgContent(result.toString());
                        getEpgResults().add(epgContent);
                        getAllResults().add(epgContent);
                    } else if (contentSource.equals("OnDemand")) {
                        OnDemandContent onDemandContent = new OnDemandContent(result.toString());
                        getOnDemandResults().add(onDemandContent);
                        getAllResults().add(onDemandContent);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(logTag, "Unable to create initial search results JSON string");
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(logTag, "SearchResultsModel was passed null jsonData");
            e.printStackTrace();
        }
    }

    public static String getAppVersion() {
        String version = "Unknown";
        try {
            Context context = Suggestion.getApplication();
            ComponentName cn = new ComponentName(context, context.getClass());
            version = context.getPackageManager().getPackageInfo(cn.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns either Android Tablet or Android Phone, depending on DisplayConfig.isTablet at call
     * time.
     */
    public static String getDeviceType() {
        return "Android"+((DisplayConfig.isTablet) ? " Tablet" : " Phone");
    }

    /**
     * A port counts as free only if both a TCP server socket and a UDP socket can bind to it; any
     * IOException from either bind returns false. The finally block closes whichever sockets were
     * opened on both paths, so the probe releases the port again before the result reaches the
     * caller.
     */
    private static boolean isPortFree(int port) {
        ServerSocket ss = null;
        DatagramSocket ds = null;
        try {
            ss = new ServerSocket(port);
            ss.setReuseAddress(true);
            ds = new DatagramSocket(port);
            ds.setReuseAddress(true);
            return true;
        } catch (IOException e) {
        } finally {
            if (ds != null) {
                ds.close();
            }
            if (ss != null) {
                try {
                    ss.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    // returns the first free port among the ten from the starting port, or 0 if none is free
    private static int findFreePort(int startingPort) {
        int counter = 0;
        while (counter < 10) {
            int nextPort = startingPort + counter;
            new StringBuilder("trying port: ").append(nextPort);
            if (isPortFree(nextPort)) {
                return nextPort;
            }
            counter++;
        }
        return 0;
    }

    /**
     * Scans 56789 to 56798 in order and returns the first free port; 0 means all ten were busy.
     */
    public static int getPrimaryPort() {
        return findFreePort(56789);
    }

    /**
     * Same scan over 12345 to 12354, with 0 again meaning none was free.
     */
    public static int getSecondaryPort() {
        return findFreePort(12345);
    }

    /**
     * The box-name file holds both directions, serial to name and name to serial. Returns null
     * when nothing is stored under the key.
     */
    public static String getBoxName(final String serial) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_box_names_preferences", Context.MODE_PRIVATE);
        return prefs.getString(serial, null);
    }

    /**
     * A non-blank name writes both directions. A null or blank name deletes instead: the old name
     * is read before the edit is committed, so its reverse entry can be removed together with the
     * serial's entry.
     */
    public static void putBoxName(final String serial, final String boxName) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_box_names_preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        if (boxName == null || "".equals(boxName.trim())) {
            String oldName = getBoxName(serial);
            editor.remove(serial);
            editor.remove(oldName);
        } else {
            editor.putString(serial, boxName);
            editor.putString(boxName, serial);
        }
        // commit applies the batched puts or removals together and writes synchronously before
        // returning.
        editor.commit();
    }

    /**
     * Same lookup as getBoxName. Because putBoxName also stores name to serial, passing a box name
     * here returns its serial.
     */
    public static String getBoxNameByKey(final String serial) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_box_names_preferences", Context.MODE_PRIVATE);
        return prefs.getString(serial, null);
    }

    /**
     * Returns 2 when the key has never been stored in skyplus_preferences.
     */
    public static int getPreferenceInt(final String key) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        return prefs.getInt(key, 2);
    }

    public static void putPreferenceInt(final String key, final int number) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, number);
        editor.commit();
    }

    /**
     * Returns 0 when no sync time has been stored for the key, so an unset time reads as 0.
     */
    public static long getSyncTime(final String key) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_stb_box_sync_times", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    public static void putSyncTime(final String key, final long time) {
        final SharedPreferences prefs = SkyPlusApplication.getAppContext().getSharedPreferences("skyplus_stb_box_sync_times", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, time);
        editor.commit();
    }

    /**
     * Utility method to create a channel list intent that launches the provided target activity.
     * No favourites filter is applied.
     *
     * @param activity         the current activity to launch from
     * @param target           the class to launch
     * @param requireFavorites ignored
     * @return a populated channel list intent ready to be launched
     */
    public static Intent createChannelListIntent(Activity activity, Class<?> target,
                                                 boolean requireFavorites) {
        // The intent starts ChannelListLoaderActivity, not target itself; target travels only as
        // its fully qualified class name in the toLaunch extra.
        Intent intent = new Intent(activity, ChannelListLoaderActivity.class);
        intent.putExtra("toLaunch", target.getName());
        intent.putExtra("requireFavourites", false);
        return intent;
    }

    private static boolean containsText(String theText, String toadd) {
        Boolean contains = false;
        if (theText.contains(toadd)) contains = true;
        return contains;
    }


    /**
     * Utility method to evaluate a complex condition based on a set of tags.
     * Will handle ANDS, ORS and brackets.
     *
     * @param condition The condition to evaluate
     * @param tags      tags to use in evaluation
     * @return returns true if the conditions are met based on provided tags.
     */
    public static boolean evaluateCondition(String condition, String[] tags) {

        // A null condition places no restriction and passes; a non-null condition with null tags
        // fails.
        if (condition == null)
            return true;

        if (tags == null)
            return false;

        // Precedence follows the order of these checks. Brackets are reduced first, then the
        // string is split on OR, each OR part is split on AND, and only then are NOT and plain tag
        // lists tested. So A AND B OR C is read as (A AND B) OR C.
        if (containsText(condition, "(")) {

            // Records the first opening bracket and counts brackets until the closing one balances
            // it. Brackets nested inside are left for the recursive call on the inner text.
            int start = 0, end = 0, openCount = 0, closeCount = 0;
            for (int i = 0; i < condition.length(); i++) {
                if (condition.charAt(i) == '(') {
                    if (openCount == 0) {
                        start = i;
                    }
                    openCount++;
                } else if (condition.charAt(i) == ')') {
                    closeCount++;
                    if (closeCount == openCount) {
                        end = i;
                        break;
                    }
                }
            }

            // replace the first bracketed condition with its result.
            final String contained = condition.substring(start, end + 1);


            // Example: (A OR B) AND C with tags [B, C]. A OR B is true, so the condition becomes
            // YES AND C, and the recursion finds both YES and C satisfied. Every identical copy of
            // the bracketed text is replaced at once, and each copy gives the same result.
            if (evaluateCondition(contained.substring(1, contained.length() - 1), tags)) {
                condition = condition.replace(contained, "YES");
            } else {
                condition = condition.replace(contained, "NO");
            }
            return evaluateCondition(condition, tags);
        } else if (containsText(condition, " OR ")) {
            // Every part is evaluated even after one succeeds; the result is true if any part
            // holds.
            boolean result = false;
            String tagSplit[] = condition.split(" OR ");
            for (String se : tagSplit) {
                if (evaluateCondition(se.trim(), tags))
                    result = true;
            }
            return result;
        } else if (containsText(condition, " AND ")) {
            // True only when every part holds.
            String tagSplit[] = condition.split(" AND ");
            for (String se : tagSplit) {
                if (!evaluateCondition(se.trim(), tags))
                    return false;
            }
            return true;
        } else if (condition.indexOf("NOT ") == 0) {
            return isNotInList(condition, tags);
        } else {
            // Anything else is a space-separated list of tags that must all be present. For
            // example, a b passes with tags [a, b, c] but fails with [a, c].
            return containsAll(tags, splitByPattern(condition, " "));
        }
    }

    private static String[] splitByPattern(String condition, String pattern) {
        // The pattern is treated as a regex and replaced by a single space; the result is then
        // trimmed and split on single spaces.
        return condition.replaceAll(pattern, " ").trim().split(" ");
    }

    /**
     * Removes every NOT and all spaces, so NOT a b tests the single tag ab. A reduced NOT YES
     * gives false, while NOT NO goes through the list check like any other tag.
     */
    private static boolean isNotInList(String condition, String[] tags) {
        boolean isNotInTagList = true;
        String tagRemoval = condition.trim().replace("NOT ", "").replaceAll(" ", "");
        if (tagRemoval.equals("YES")) return false;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(tagRemoval)) {
                isNotInTagList = false;
            }
        }
        return isNotInTagList;
    }

    /**
     * True only if every token is a tag or the literal YES left by bracket reduction, stopping at
     * the first miss. NO has no special case here, so it fails unless a tag is literally NO.
     */
    private static boolean containsAll(String[] tags, String[] tagSplit) {
        boolean toReturn = false;
        final ArrayList tagsHost = new ArrayList(Arrays.asList(tags));
        for (String se : tagSplit) {
            if (tagsHost.contains(se) || se.equals("YES"))
                toReturn = true;
            else {
                toReturn = false;
                break;
            }
        }
        return toReturn;
    }


    /**
     * Returns obj unchanged so it can wrap an argument inline; the thrown exception carries no
     * message.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    /**
     * Throws an IllegalArgumentException with no message when expression is false.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }



    /**
     * Rethrows errors that must not be swallowed; other throwables are ignored.
     */
    public static void rethrowUnchecked(Throwable t) {
        // OnErrorNotImplementedException is rethrown as is. An OnErrorFailedException is
        // unwrapped to its cause when that cause is a
        // RuntimeException, and otherwise thrown itself.
        if (t instanceof rx.exceptions.OnErrorNotImplementedException) {
            throw (rx.exceptions.OnErrorNotImplementedException) t;
        }
        if (t instanceof rx.exceptions.OnErrorFailedException) {
            Throwable c = ((rx.exceptions.OnErrorFailedException) t).getCause();
            if (c instanceof RuntimeException) {
                throw (RuntimeException) c;
            } else {
                throw (rx.exceptions.OnErrorFailedException) t;
            }
        }
        // StackOverflowError is itself a VirtualMachineError. These checks also pass on
        // ThreadDeath and LinkageError, while any throwable not matched here, including ordinary
        // RuntimeExceptions and checked exceptions, makes the method return normally.
        if (t instanceof StackOverflowError) {
            throw (StackOverflowError) t;
        }
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Uses Math.hypot for the straight-line distance and a strict comparison. Points (0,0) and
     * (3,4) are 5 apart, so a distance of 5 returns false and 5.1 returns true.
     */
    public static boolean isWithinDistance(PointF a, PointF b, float distance) {
        float dx = (a.x - b.x);
        float dy = (a.y - b.y);
        float len = (float) Math.hypot(dx, dy);
        return len < distance;
    }

    /**
     * A string of only spaces is neither null nor empty, so it returns false.
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }


    /**
     * Walks t's cause chain to its last link and sets c as that link's cause. At most 25 links are
     * followed, and a longer chain returns without attaching anything. Causes already seen are
     * kept in a set, so a cyclic chain breaks out instead of looping. initCause throws if that
     * link's cause is already set or if it would be the link itself; the failure is swallowed, and
     * c is then not attached.
     */
    public static void attachCause(Throwable t, Throwable c) {
        Set<Throwable> traversed = new HashSet<Throwable>();
        int count = 0;
        while (t.getCause() != null) {
            if (count++ >= 25) {
                return;
            }
            t = t.getCause();
            if (traversed.contains(t.getCause())) {
                break;
            }
            traversed.add(t.getCause());
        }
        try {
            t.initCause(c);
        } catch (Throwable ex) {
        }
    }

    /**
     * Follows getCause until it returns null and returns that last throwable, or t itself when t
     * has no cause.
     */
    public static Throwable getRootCause(Throwable t) {
        int count = 0;
        while (t.getCause() != null) {
            if (count++ >= 25) {
                // give up on cause chains deeper than 25
                return new RuntimeException("Stack too deep to get final cause");
            }
            t = t.getCause();
        }
        return t;
    }

    public static String getEpgResultLabel(EpgContent item) {
        // Joins the season and episode parts. For example, series 3 episode 5 gives ": S3 ep5",
        // series 0 episode 5 gives just " ep5", and both zero give an empty string.
        return getEpgSeasonLabel(item) + getEpgEpisodeLabel(item);
    }

    public static String getOnDemandResultLabel(OnDemandContent item) {
        return getOnDemandSeasonLabel(item) + getOnDemandEpisodeLabel(item);
    }

    /**
     * A null item, or any NullPointerException raised while reading the number, counts as 0 and
     * yields an empty label. The three methods below follow the same rule.
     */
    public static String getEpgSeasonLabel(EpgContent item) {
        int seriesNumber = 0;
        try {
            seriesNumber = item.getSeriesNumber();
        } catch (NullPointerException e) {
        }
        return (seriesNumber != 0) ? ": S" + seriesNumber : "";
    }

    public static String getOnDemandSeasonLabel(OnDemandContent item) {
        int seriesNumber = 0;
        try {
            seriesNumber = item.getSeriesNumber();
        } catch (NullPointerException e) {
        }
        return (seriesNumber != 0) ? ": S" + seriesNumber : "";
    }

    public static String getEpgEpisodeLabel(EpgContent item) {
        int episodeNumber = 0;
        try {
            episodeNumber = item.getEpisodeNumber();
        } catch (NullPointerException e) {
        }
        return (episodeNumber != 0) ? " ep" + episodeNumber : "";
    }

    public static String getOnDemandEpisodeLabel(OnDemandContent item) {
        int episodeNumber = 0;
        try {
            episodeNumber = item.getEpisodeNumber();
        } catch (NullPointerException e) {
        }
        return (episodeNumber != 0) ? " ep" + episodeNumber : "";
    }

    /**
     * Created on first call and reused afterwards; the other tracker getters below follow the same
     * pattern, each with its own field.
     */
    public static ConnectivityTracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = new ConnectivityTracker();
        }
        return analyticsTracker;
    }



    /**
     * Rounds int up to the nearest power of two
     *
     * @param i the int to round up
     * @return the nearest power of two
     */
    public static int roundUpToPowerOfTwo(int i) {
        // Shifts 1 by the bit length of i - 1. For i = 5: 4 has 29 leading zeros, 32 - 29 = 3,
        // giving 8. i = 8 also gives 8, and i = 1 gives 1. The result fits in a positive int only
        // for i from 1 to 2^30.
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }

    /**
     * Gets the width of our hero images: the display width less the padding on both sides
     *
     * @param context the context to use
     */
    public static int getHeroImageWidth(Context context) {
        final String tag = "HeroImagesHelper";
        final Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int landingPagePadding = context.getResources().getDimensionPixelSize(R.dimen.view_left_right_padding);
        context.getResources().getDimensionPixelSize(R.dimen.landing_page_grid_padding);
        // Shifting left by one doubles the padding, covering both the left and right sides.
        final int padding = (landingPagePadding << 1);
        // The default display's width in pixels minus both paddings; for example, a 1080 px
        // display with 24 px padding gives 1032.
        int tileWidth = d.getWidth() - padding;

        Log.d(tag, "Device density :" + context.getResources().getDisplayMetrics().density);

        boolean isTablet = DisplayConfig.isTablet;
        return (int) (float) tileWidth;
    }

    /**
     * Gets the drawable ID associated with a dynamic tile drawable
     *
     * @param context the context to use
     * @param name    the drawable name
     */
    public static int getDrawableId(Context context, String name) {
        // Looks up the drawable by name in the package from SkyPlusUtils.getResourcePackageName. A
        // null name returns 0 without any lookup, and getIdentifier itself returns 0 when no such
        // drawable exists.
        return name != null ? context.getResources().getIdentifier(name,
                "drawable", SkyPlusUtils.getResourcePackageName()) : 0;
    }

    /**
     * Gets an instance of the shared picasso session
     *
     * @param context the context to use
     * @return shared picasso instance
     */
    public static com.squareup.picasso.Picasso getPicasso(Context context) {
        // Built once from the application context rather than the passed context, so the shared
        // instance holds no activity. Contexts passed on later calls are ignored.
        if (picasso == null) {
            picasso = new com.squareup.picasso.Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /**
     * Creates an activity launch tile from a provided class
     *
     * @param dynamicTileData the mapped dynamic tile metadata
     * @param context         context to use when creating tile
     * @param target          the target activity to launch
     * @return a constructed activity launch tile
     */
    public static Tile createTileFromClass(DynamicTileData dynamicTileData, Context context, Class<?> target) {
        return new ActivityLaunchTile(dynamicTileData,
                context, target);
    }

    /**
     * Creates an activity launch tile from a provided intent
     *
     * @param dynamicTileData the mapped dynamic tile metadata
     * @param context         context to use when creating tile
     * @param intent          the target intent to launch
     * @return a constructed activity launch tile
     */
    public static Tile createTileFromIntent(DynamicTileData dynamicTileData, Context context, Intent intent) {
        return new ActivityLaunchTile(dynamicTileData, context, intent);
    }

    /**
     * Creates an on demand tile from a provided name
     *
     * @param dynamicTileData the mapped dynamic tile metadata
     * @param context         context to use when creating tile
     * @param name            classification name associated with tile
     * @return a constructed on demand tile
     */
    public static Tile createTileFromString(DynamicTileData dynamicTileData, Context context, String name) {
        return new OnDemandTile(dynamicTileData, context, name);
    }


    /**
     * Each of these getters returns the list held by this instance itself, so changes made by one
     * caller are seen by later callers.
     */
    public ArrayList<OnDemandContent> getOnDemandResults() {
        return onDemandResults;
    }

    public ArrayList<EpgContent> getEpgResults() {
        return epgResults;
    }

    public ArrayList<ContentItem> getAllResults() {
        return allResults;
    }

    public static PlannerTracker getPlannerTracker() {
        if (plannerTracker == null) {
            plannerTracker = new PlannerTracker();
        }
        return plannerTracker;
    }

    public static SearchTracker getHelpTracker() {
        if (helpTracker == null) {
            helpTracker = new SearchTracker();
        }
        return helpTracker;
    }

    public static GuideTracker getGuideTracker() {
        if (guideTracker == null) {
            guideTracker = new GuideTracker();
        }
        return guideTracker;
    }

    public static OnDemandTracker getOnDemandTracker() {
        if (onDemandTracker == null) {
            onDemandTracker = new OnDemandTracker();
        }
        return onDemandTracker;
    }

    public static SettingsTracker getSearchTracker() {
        if (searchTracker == null) {
            searchTracker = new SettingsTracker();
        }
        return searchTracker;
    }

    public static ClashTracker getSettingsTracker() {
        if (settingsTracker == null) {
            settingsTracker = new ClashTracker();
        }
        return settingsTracker;
    }

    public static DetailsTracker getLandingTracker() {
        if (landingTracker == null) {
            landingTracker = new DetailsTracker();
        }
        return landingTracker;
    }

    public static RemoteControlTracker getNewSeriesTracker() {
        if (newSeriesTracker == null) {
            newSeriesTracker = new RemoteControlTracker();
        }
        return newSeriesTracker;
    }

    public static EventSender getErrorTracker() {
        if (errorTracker == null) {
            errorTracker = new EventSender();
        }
        return errorTracker;
    }

    public static ProgrammeTracker getSessionTracker() {
        if (sessionTracker == null) {
            sessionTracker = new ProgrammeTracker();
        }
        return sessionTracker;
    }

    public static ChannelCategoryTracker getTimingTracker() {
        if (timingTracker == null) {
            timingTracker = new ChannelCategoryTracker();
        }
        return timingTracker;
    }

    public static MediaTracker getBootTracker() {
        if (bootTracker == null) {
            bootTracker = new MediaTracker();
        }
        return bootTracker;
    }

    public static SportsTracker getChannelTracker() {
        if (channelTracker == null) {
            channelTracker = new SportsTracker();
        }
        return channelTracker;
    }

    public static KidsTracker getAdTracker() {
        if (adTracker == null) {
            adTracker = new KidsTracker();
        }
        return adTracker;
    }

    /**
     * Open the program details page for upcoming program details.
     */
    public static void openLinearProgramDetails(Activity activity, int channelId, int eventId) {
        // Does nothing when activity is null; otherwise passes the channel and event ids to the
        // details screen as int extras.
        if (activity != null) {
            Intent intent = new Intent(activity,
                    ProgramDetailsLinearActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("eventId", eventId);
            activity.startActivity(intent);
        }
    }

    public static void openLinearProgramDetailsNewTask(Activity activity, int channelId, int eventId) {
        if (activity != null) {
            Intent intent = new Intent(activity,
                    ProgramDetailsLinearActivity.class);
            intent.putExtra("channelId", channelId);
            intent.putExtra("eventId", eventId);
            // NEW_TASK allows the screen to start in a new task. CLEAR_TOP closes any activities
            // above an existing instance of that screen in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openPlannerProgramDetails(Activity activity, PlannerProperties plannerProperties) {
        // Only activity is checked for null; plannerProperties must be non-null, because its
        // bookingRef is read once activity is present.
        if (activity != null) {
            Intent intent = new Intent(activity,
                    ProgramDetailsPlannerActivity.class);
            intent.putExtra("objectType", ProgramDetailsType.PLANNER_ITEM);
            intent.putExtra("bookId", plannerProperties.bookingRef);
            activity.startActivity(intent);
        }
    }


    /**
     * Open the program details page for on demand program details.
     */
    public static void openOnDemandProgramDetails(Activity activity, int programId, boolean multiFormat) {
        // A null activity is a no-op; multiFormat is passed on unchanged as a boolean extra.
        if (activity != null) {
            Intent intent = new Intent(activity,
                    ProgramDetailsOnDemandActivity.class);
            intent.putExtra("programId", programId);
            intent.putExtra("multiFormat", multiFormat);
            activity.startActivity(intent);
        }
    }

    /**
     * Close activity when touch outside - only applicable to larger devices
     */
    public static void finishIfTouchOutside(Activity activity, MotionEvent event) {
        // if we touch outside the window, then finish
        if (DisplayConfig.isTablet) {
            // Nothing happens on phones. On tablets the touch position, truncated to ints, is
            // compared with the decor view's hit rectangle, and a touch outside it finishes the
            // activity.
            Rect mDialogRect = new Rect();
            activity.getWindow().getDecorView().getHitRect(mDialogRect);
            if (!mDialogRect.contains((int) event.getX(), (int) event.getY())) {
                activity.finish();
            }
        }
    }


    /**
     * Queries the media store for images, grouped by bucket name
     *
     * @param context the context to use
     * @return hashmap of found image buckets
     */
    public static HashMap<String,ArrayList<Uri>> getImageFoldersByBucket(final Context context) {
        // Queries all external images for their file path and bucket name, then groups the paths
        // by bucket. The cursor is closed even if reading fails.
        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        HashMap<String,ArrayList<Uri>> results = new HashMap<>();
        String[] CONTENT_PROJECTION = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        Cursor cursor = context.getContentResolver()
                .query(contentUri, CONTENT_PROJECTION, null, null, null);
        try {
        int PHOTO_PATH_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int BUCKET_DISPLAY_NAME_INDEX = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String albumName = cursor.getString(BUCKET_DISPLAY_NAME_INDEX);
            // The DATA column holds a file path, so Uri.parse yields a Uri without a scheme.
            Uri photoUri = Uri.parse(cursor.getString(PHOTO_PATH_INDEX));
            ArrayList<Uri> photos;
            // The first image of a bucket creates its list; later images append to it. A null
            // bucket name uses the HashMap's null key like any other bucket.
            if (results.get(albumName) == null) {
                photos = new ArrayList<>();
                results.put(albumName, photos);
            }
            else{
                photos = results.get(albumName);
            }
            photos.add(photoUri);
        }
        } finally {
            cursor.close();
        }
        // Reverses each bucket's list so its entries run opposite to the cursor order. The query
        // gives no sort order, so the cursor order is the provider's default.
        for (ArrayList<Uri> photos : results.values()) {
            Collections.reverse(photos);
        }
        return results;
    }

    /**
     * Redirects when the box is disconnected, when either serial is null, or when the current
     * device name differs from serial. For example, with serial X and current device Y, a toast is
     * shown, the landing page opens and this activity finishes. A match leaves the activity
     * untouched.
     */
    public static void redirectIfStbDisconnected(Activity activity, String serial) {
        boolean isConnected = Suggestion.getAppComponent().getStbHelper().isConnected();

        final String clashSerial = Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName();
        boolean correctBox = (serial != null && clashSerial !=null) ? serial.equals(clashSerial) : false;

        if (!isConnected || !correctBox) {
           Toast.makeText(activity, R.string.stb_no_longer_connected, Toast.LENGTH_LONG).show();
           activity.startActivity(new Intent(activity, LandingPageActivity.class));
           activity.finish();
        }
    }

    /**
     * Shows an alert dialog with an OK button.
     */
    public static void showAlertDialog(Activity context, String title, String message, DialogInterface.OnClickListener pllistener) {
        // The OK button dismisses the dialog when tapped; pllistener, if not null, is called for
        // that click.
        SkyPlusApplication.cancelToast();
        new AlertDialog.Builder(context)
        .setIcon(R.drawable.ic_dialog_alert)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("OK", pllistener)
        .show();
    }

}
