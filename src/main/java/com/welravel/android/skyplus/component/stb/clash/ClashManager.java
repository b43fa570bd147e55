/*
 * Detects clashes where planned recordings, together with an optional candidate booking or live
 * channel change, need more satellite feeds at once than the box has (satelliteFeedCount, two
 * until refreshSatelliteFeed changes it). Each check fetches planner items from a start time, may
 * put a synthetic item titled BOOKING_ITEM or CHANNEL_ITEM first, and hands the list to
 * groupOverlappingItems, which buckets overlapping pairs by the start of their overlap. Buckets
 * holding more items than feeds become ClashGroup objects, stored in bookingClash,
 * channelChangeClash or, through PreClashLoadTask, the shared clashes list. The constructor
 * schedules PeriodicClashCheck every 30 seconds, and setStbConnection must run before
 * refreshSatelliteFeed or isClashPresent, which dereference stbConnection.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.c.TimeUtils;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;
import com.welravel.android.skyplus.component.programdetails.PlannerActionListener;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.tvservices.datatypes.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ClashManager extends BaseModel<Void> implements PlannerActionListener {

    /**
     * Used until refreshSatelliteFeed receives a positive count for the connected box.
     */
    private static final int DEFAULT_SAT_FEED_COUNT = 2;

    private final String logTag = "SKY: " + this.getClass().getSimpleName();
    /**
     * Holds a reference back to this manager; the constructor schedules it on scheduler.
     */
    private final Runnable periodicCheck = new PeriodicClashCheck(this);
    /**
     * Title given to the synthetic booked item, so that sortClashItems can find it and move it to
     * the front of its group.
     */
    static final String BOOKING_ITEM = "BOOKING_ITEM";
    private static final String CHANNEL_ITEM = "CHANNEL_ITEM";
    /**
     * Static, so it is shared by every instance; PreClashLoadTask sets it to true when a clash
     * overlay on the connect-and-sync screen takes over the notice.
     */
    private static boolean suppressNotice = false;

    /**
     * A single thread runs periodicCheck, so two periodic checks never run at the same time.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    StbPlannerModel stbConnection;
    ConnectAndSyncModel connectAndSyncController;
    protected StbChannelModel stbState;
    PlannerModel plannerRepository;
    /**
     * PreClashLoadTask resets this to an empty string and then appends the start time, in seconds,
     * of each pre-clash group it finds; clearClashes empties it again.
     */
    String log;
    private ClashGroup bookingClash;
    private ClashGroup channelChangeClash;

    /**
     * Written by PreClashLoadTask from stbConnection.isFetchComplete() after each recalculation.
     */
    boolean connectedToStb = false;
    int satelliteFeedCount = DEFAULT_SAT_FEED_COUNT;

    /**
     * Filled by PreClashLoadTask.onPostExecute, which clears it and adds the new groups;
     * refreshSatelliteFeed and clearClashes also empty it, and getClashes hands out this live list
     * itself.
     */
    final ArrayList<ClashGroup> clashes = new ArrayList<>();
    private final PlannerEventObserver plannerListener = new PlannerEventObserver(this);
    private final BrowseManagerObserver connectionListener = new BrowseManagerObserver(this);
    ClashGroup pendingClash;
    /**
     * Orders items by start time to the second, then by title with untitled items first, then by
     * object id and image URL, ignoring case.
     */
    private Comparator<PlannerProperties> itemComparator = new ClashItemComparator(this);

    public ClashManager(final PlannerModel recordings,
                        final ConnectAndSyncModel connectAndSyncController) {
        plannerRepository = recordings;
        this.connectAndSyncController = connectAndSyncController;
        // The first check runs after one second and then every 30 seconds at a fixed rate; each
        // run does nothing until stbConnection has been set.
        scheduler.scheduleAtFixedRate(this.periodicCheck, 1L, 30L, TimeUnit.SECONDS);
    }

    /**
     * creates a five minute planner item starting now for the given channel
     */
    PlannerProperties createViewingItem(final String objectId, final String title) {
        final PlannerProperties item = new PlannerProperties();
        item.title = title;
        item.scheduleTime = System.currentTimeMillis();
        // sizeBytes is read as a length in milliseconds by groupOverlappingItems, so 300000 gives
        // 300 seconds, the five minutes in the comment above.
        item.sizeBytes = 300000L;
        item.objectId = objectId;
        return item;
    }

    /**
     * Maps a reminder onto the four fields that hasMatchingItem compares: startTime becomes
     * scheduleTime, triggerTime becomes sizeBytes (the length used for overlap), channelId becomes
     * objectId, and eventId becomes subtitle.
     */
    private PlannerProperties buildPlannerItem(final Reminder rem, final String logString) {
        final PlannerProperties progProps = new PlannerProperties();
            /*
             * creates a planner item from a reminder
             */
        final String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
        new StringBuilder("getMockPlannerItem for ")
                .append(logString).append(" ,time:").append(rem.startTime)
                .append(" ,duration:").append(rem.triggerTime);
        progProps.title = logString;
        final SimpleDateFormat dateFormatter1 = new SimpleDateFormat(dateFormat);
        // channelId does not hold a channel here but the start time in local time, formatted as
        // yyyy-MM-dd'T'HH:mm:ss.
        progProps.channelId = dateFormatter1.format(new Date(rem.startTime));

        new StringBuilder("getMockPlannerItem,long:").append(rem.startTime).append(" ,string:").append(progProps.channelId);

        progProps.scheduleTime = rem.startTime;
        progProps.rating = TimeUtils.formatDuration(rem.triggerTime);
        progProps.sizeBytes = rem.triggerTime;
        progProps.objectId = rem.channelId;
        progProps.subtitle = rem.eventId;
        return progProps;
    }

    /**
     * Returns null rather than an empty list when nothing clashes, and callers test for null.
     * Groups come out in ascending order of overlap start because they are read from a TreeMap.
     * For example, with two feeds a group of three items that includes the booked one is kept,
     * while a group of exactly two is not.
     */
    private ArrayList<ClashGroup> findClashes(ArrayList<PlannerProperties> items, final PlannerProperties booked) {
        ArrayList<ClashGroup> clashes = null;
        final TreeMap<Long, ClashGroup2> clashesMap = groupOverlappingItems(items);
        //keep groups that contain the booked item and need more feeds than available
        for (final Map.Entry<Long, ClashGroup2> entry : clashesMap.entrySet()) {
            final ClashGroup2 group = entry.getValue();
            final ArrayList<PlannerProperties> groupItems = group.recordings;
            // Matching is done by field values through hasMatchingItem, not by object identity.
            if (hasMatchingItem(booked, groupItems)) {
                if (groupItems.size() > satelliteFeedCount) {
                    final ClashGroup matchedClash = new ClashGroup(group);
                    if (clashes == null) {
                        clashes = new ArrayList<>();
                    }
                    clashes.add(matchedClash);
                }
            }
        }
        return clashes;
    }

    /**
     * Needs a current activity, because that activity is used both as the intent's context and to
     * start the resolution screen.
     */
    public static void launchResolution(final ClashType clashType) {
        final Activity activity = SkyPlusApplication.getCurrentActivity();
        final Intent intent = new Intent(activity, ClashResolutionActivity.class);
        intent.putExtra("ClashType", clashType);
        activity.startActivity(intent);
    }

    /**
     * Apart from logging at error level, this marks every group as CLASH_TYPE_BOOKING.
     */
    private void logBookingClash(String mode, ArrayList<ClashGroup> clashes1) {
        Log.e(logTag, "BC:Booking clash detected for " + mode);
        for (ClashGroup current : clashes1) {
            current.setType(ClashType.CLASH_TYPE_BOOKING);
            Log.e(logTag, "BC: Clash starting at " + new Date(current.getStartTime()));
            final ArrayList<ClashItem> cItems = current.getItems();
            for (ClashItem cCurr : cItems) {
                Log.e(logTag, "BC: program," + cCurr.type + " ,prog:" + cCurr.getTitle() + " ,ch:" + cCurr.getChannelId() + " ,ev:" + cCurr.getEventId());
            }
        }
    }

    private void logRecordings(final ArrayList<PlannerProperties> items, String desc) {
        new StringBuilder().append(desc).append(" ,count").append(items.size());
        for (PlannerProperties prog : items) {
            new StringBuilder("--start:").append(prog.channelId).append(" ,end:").append(prog.recordingId).append(" ,title:").append(prog.title);
        }
    }

    public static void setSuppressNotice(final boolean value) {
        suppressNotice = value;
    }

    /**
     * Two groups count as the same when their summaries are equal ignoring case; if either group
     * or either summary is null, the result is false.
     */
    boolean newViewingClashSameAsExisting(final ClashGroup current, final ClashGroup next) {
        boolean same = false;
        if (current != null && next != null) {
            final String currentKey = current.getSummary();
            final String nextKey = next.getSummary();
            new StringBuilder("newViewingClashSameAsExisting(),current:").append(currentKey).append(" ,new:").append(nextKey);
            if (currentKey != null && nextKey != null && currentKey.equalsIgnoreCase(nextKey)) {
                same = true;
            }
        }
        return same;
    }

    /**
     * A candidate matches when its start time and length are exactly equal to the booked item's.
     * Its subtitle and objectId are compared, ignoring case, only when they are non-null, so a
     * null value there acts as a wildcard. For example, an item with a null objectId but the same
     * start and length still matches. The search stops at the first match.
     */
    boolean hasMatchingItem(final PlannerProperties booked, final ArrayList<PlannerProperties> items) {
        boolean hasMatch = false;
        for (final PlannerProperties temp : items) {
            final boolean matched = temp.scheduleTime == booked.scheduleTime
                    && temp.sizeBytes == booked.sizeBytes
                    && (temp.subtitle == null || temp.subtitle.equalsIgnoreCase(booked.subtitle))
                    && (temp.objectId == null || temp.objectId.equalsIgnoreCase(booked.objectId));
            if (matched) {
                hasMatch = true;
                break;
            }
        }
        return hasMatch;
    }

    /**
     * Runs under the manager's lock, and always overwrites channelChangeClash, setting it to null
     * when there is no clash.
     */
    private synchronized ClashGroup createChannelChangeClash(final int targetChannel) {
        ClashGroup retGroup = null;
        /*
         * get recordings from now on
         * keep the ones that are recording now on other channels
         * if they already use all satellite feeds, changing channel clashes with them
         */
        final String strCh = Integer.valueOf(targetChannel).toString();
        final long now = System.currentTimeMillis();
        // 5 minutes into the future
        final Reminder rem = new Reminder(null, strCh, null, null, null, now, 1000 * 60 * 5);
        final long start = rem.startTime;
        final long duration = rem.triggerTime;
        //fetch recording items
        final ArrayList<PlannerProperties> futureRecordings = fetchPlannerItems(start);

        //filter items not in recording state
        final ArrayList<PlannerProperties> filteredItems = new ArrayList<>();
        for (final PlannerProperties item : futureRecordings) {
            //if recording state (3) and not on the target channel then add to list
            if (item.processState == 3
                    && (item.objectId == null || !item.objectId.equals(rem.channelId))) {
                filteredItems.add(item);
            }
        }
        // a clash needs at least as many recordings as satellite feeds
        final boolean isClash = filteredItems.size() >= satelliteFeedCount;
        // Using >= on a list that excludes the channel item means the channel change itself takes
        // the extra feed: with two feeds and two recordings on other channels, watching a third
        // channel would need three.
        if (isClash) {
            //add the channel item to the list
            final PlannerProperties booked = buildPlannerItem(rem, CHANNEL_ITEM);
            // The channel item goes first so that it leads the group; this list is not passed
            // through sortClashItems. The group covers the five-minute window starting now.
            filteredItems.add(0, booked);
            final ClashGroup2 group = new ClashGroup2(this, start, duration, filteredItems);
            retGroup = new ClashGroup(group);
            retGroup.setType(ClashType.CLASH_TYPE_CHANNELCHANGE);
        }
        this.channelChangeClash = retGroup;
        return retGroup;
    }

    /**
     * Returns null for a null list or for a list with a single element, so callers only use it
     * when there are two or more groups. Items from every later group are appended to the first
     * group, which is changed in place. Index 0 is skipped because sortClashItems has already
     * placed the booked item there in each group, and it is already present in the first group.
     */
    private ClashGroup mergeClashes(final ArrayList<ClashGroup> clashes) {
        ClashGroup current = null;
        //do merge
        if (clashes != null && clashes.size() > 1) {
            current = clashes.get(0);
            final int size = clashes.size();
            for (int i = 1; i < size; i++) {
                final ClashGroup next = clashes.get(i);
                final ArrayList<ClashItem> items = next.getItems();
                final int subSize = items.size();
                for (int j = 1; j < subSize; j++) {
                    current.addClash(items.get(j));
                }
            }
        }
        return current;
    }

    private ArrayList<PlannerProperties> fetchPlannerItems(final long start) {
        return plannerRepository.getItemsFrom(start);
    }

    /**
     * Sorting follows itemComparator. The marker titles are then matched exactly and with case,
     * unlike the comparator's case-insensitive title order. Only the first item with a marker
     * title is moved; nothing moves when none is found (-1) or when it is already at index 0.
     */
    private void sortClashItems(final ArrayList<PlannerProperties> items) {
            /*
             * specify custom comparator and sort.
             * finally move booked item to the first position
             */
        Collections.sort(items, itemComparator);

        int idx = -1;
        for (final PlannerProperties cCurr : items) {
            if (cCurr.title != null && (cCurr.title.compareTo(BOOKING_ITEM) == 0 || cCurr.title.compareTo(CHANNEL_ITEM) == 0)) {
                idx = items.indexOf(cCurr);
                break;
            }
        }
        if (idx > 0) {
            final PlannerProperties booked = items.get(idx);
            items.remove(idx);
            items.add(0, booked);
        }
    }

    protected static PlannerStatus getDefaultProgram() {
        return Suggestion.getAppComponent().getPlannerScheduler();
    }

    public static boolean getSuppressNotice() {
        return suppressNotice;
    }

    public final int getSatelliteFeedCount() {
        return satelliteFeedCount;
    }

    /**
     * Unlike findClashes, this counts every overlap group that contains the booked item, whether
     * or not that group exceeds satelliteFeedCount.
     */
    public final int countClashes(final Reminder rem) {
        /*
         * fetch all future recordings
         * convert booked prog into PlannerProperties type object
         * group items into bands
         * check whether clashing items contain booked prog
         */
        final long start1 = rem.startTime;
        final long now = System.currentTimeMillis();
        // A booking that has already started fetches items from now, while the booked item itself
        // keeps its original start time.
        final long start = Math.max(start1, now);
        //fetch recording items
        final ArrayList<PlannerProperties> items = fetchPlannerItems(start);
        logRecordings(items, "Future recordings for " + start + " ," + new Date(start));
        //add clash item to recording group
        final PlannerProperties booked = buildPlannerItem(rem, BOOKING_ITEM);
        items.add(0, booked);
        //group items into sub groups
        final TreeMap<Long, ClashGroup2> syncedClashStates = groupOverlappingItems(items);
        int count = 0;
        for (final Map.Entry<Long, ClashGroup2> entry : syncedClashStates.entrySet()) {
            final ClashGroup2 clashGroup = entry.getValue();
            final boolean hasMatch = hasMatchingItem(booked, clashGroup.recordings);
            if (hasMatch) {
                count++;
            }
        }
        return count;
    }

    /**
     * The id is a group's start time in milliseconds; the first group whose start equals it is
     * returned, or null if there is none.
     */
    public final ClashGroup getClashById(final long bId) {
        ClashGroup bClash = null;
        for (final ClashGroup current : this.clashes) {
            if (current.getStartTime() == bId) {
                bClash = current;
                break;
            }
        }
        return bClash;
    }

    /**
     * Runs under the manager's lock. bookingClash is replaced on every call: it becomes null when
     * there is no clash, the single group when there is one, and the first group with the others
     * merged into it when there are several.
     */
    public final synchronized ClashGroup checkBookingClash(final PlannerProperties booked) {
        /*
         * fetch all future recordings
         * convert booked prog into PlannerProperties type object
         * group items into bands
         * check whether clashing items contain booked prog
         */
        final long start1 = booked.scheduleTime;
        final long now = System.currentTimeMillis();
        final long start = Math.max(start1, now);
        //fetch recording items
        final ArrayList<PlannerProperties> items = fetchPlannerItems(start);
        logRecordings(items, "Future recordings for " + start + " ," + new Date(start));
        //add clash item to recording group
        final PlannerProperties mBooked = booked.copy();
        // The marker title lets sortClashItems place the booked item first in every group it
        // joins, which mergeClashes relies on.
        mBooked.title = BOOKING_ITEM;
        items.add(0, mBooked);
        //group items into sub groups
        final ArrayList<ClashGroup> clashes = findClashes(items, mBooked);
        if (clashes == null) {
            new StringBuilder("BC:No Booking clash detected for cha:")
                    .append(booked.objectId)
                    .append(" ev:")
                    .append(booked.subtitle);
            bookingClash = null;
        } else {
            if (clashes.size() > 1) {
                bookingClash = mergeClashes(clashes);
            } else {
                bookingClash = clashes.get(0);
            }
            new StringBuilder("BC:Booking clash detected for cha:")
                    .append(booked.objectId)
                    .append(" ev:")
                    .append(booked.subtitle);
            for (ClashGroup current : clashes) {
                current.setType(ClashType.CLASH_TYPE_BOOKING);
                new StringBuilder("BC: Clash starting at ").append(new Date(current.getStartTime()));
                final ArrayList<ClashItem> cItems = current.getItems();
                for (ClashItem cCurr : cItems) {
                    new StringBuilder("BC: program,")
                            .append(cCurr.type)
                            .append(" ,prog:")
                            .append(cCurr.getTitle())
                            .append(" ,ch:")
                            .append(cCurr.getChannelId())
                            .append(" ,ev:")
                            .append(cCurr.getEventId());
                }
            }
            final String mode = booked.objectId + "," + booked.subtitle;
            logBookingClash(mode, clashes);
        }
        return bookingClash;
    }

    /**
     * check booking clash for a chosen program.
     */
    public final synchronized ClashGroup checkRecordingClash(final EpgProgram epgProgram, final boolean isHd) {
        final long start1 = epgProgram.startTime * 1000L;
        final long now = System.currentTimeMillis();
        final long start = Math.max(start1, now);
        //fetch recording items
        final ArrayList<PlannerProperties> items = fetchPlannerItems(start);
        logRecordings(items, "Future recordings for " + start + " ," + new Date(start));
        //add clash item to recording group
        final PlannerProperties mBooked = new PlannerProperties();
        new StringBuilder("getMockPlannerItem for ").append(BOOKING_ITEM).append(" ,time:").append(epgProgram.startTime);
        mBooked.title = BOOKING_ITEM;
        mBooked.channelId = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(epgProgram.startTime * 1000L));
        // Seconds become milliseconds here; for example, lengthSeconds of 1800 gives a sizeBytes
        // of 1,800,000, which is thirty minutes.
        mBooked.scheduleTime = epgProgram.startTime * 1000L;
        mBooked.rating = TimeUtils.formatDuration(epgProgram.lengthSeconds);
        mBooked.sizeBytes = epgProgram.lengthSeconds * 1000L;
        mBooked.objectId = Integer.toString(epgProgram.channelId);
        mBooked.subtitle = Integer.toString(epgProgram.eventId);
        // For HD, the service id is stored in retryCount together with the isHd flag.
        if (isHd) {
            mBooked.retryCount = epgProgram.serviceId;
            mBooked.isHd = true;
        }
        items.add(0, mBooked);
        final ArrayList<ClashGroup> clashes = findClashes(items, mBooked);

        if (clashes == null) {
            new StringBuilder("BC:No Booking clash detected for cha:")
                    .append(epgProgram.channelId)
                    .append(" ev:")
                    .append(epgProgram.eventId);
            bookingClash = null;
        } else {
            if (clashes.size() > 1) {
                bookingClash = mergeClashes(clashes);
            } else {
                bookingClash = clashes.get(0);
            }
            new StringBuilder("BC:Booking clash detected for cha:")
                    .append(epgProgram.channelId)
                    .append(" ev:")
                    .append(epgProgram.eventId);
            for (ClashGroup current : clashes) {
                current.setType(ClashType.CLASH_TYPE_BOOKING);
                new StringBuilder("BC: Clash starting at ").append(new Date(current.getStartTime()));
                final ArrayList<ClashItem> cItems = current.getItems();
                for (ClashItem cCurr : cItems) {
                    new StringBuilder("BC: program,")
                            .append(cCurr.type)
                            .append(" ,prog:")
                            .append(cCurr.getTitle())
                            .append(" ,ch:")
                            .append(cCurr.getChannelId())
                            .append(" ,ev:")
                            .append(cCurr.getEventId());
                }
            }
            final String mode = epgProgram.channelId + "," + epgProgram.eventId;
            logBookingClash(mode, clashes);
        }
        return bookingClash;
    }

    /**
     * Compares every pair (i < j), so the work grows with the square of the item count, and lists
     * of zero or one item give an empty map. Two items overlap only when each one ends strictly
     * after the other starts, so one ending exactly as the next starts does not count. Each
     * overlapping pair goes into the group keyed by the later of the two start times. For example,
     * with A running 0–60, B 30–90 and C 40–50: the pair A,B goes under key 30, A,C goes under key
     * 40, and B,C also goes under key 40, so key 40 holds [A, C, B], which is three items and a
     * clash when there are two feeds.
     */
    protected final TreeMap<Long, ClashGroup2> groupOverlappingItems(final ArrayList<PlannerProperties> items) {
        /*
         * group overlapping planner items into a map keyed by the start of the overlap.
         * don't double count items that overlap into multiple slots
         */
        final TreeMap<Long, ClashGroup2> clashesMap = new TreeMap<>();
        final int size = items.size();
        for (int i = 0; i < size - 1; i++) {
            final PlannerProperties item1 = items.get(i);
            ArrayList<PlannerProperties> recordings = null;
            for (int j = i + 1; j < size; j++) {
                final PlannerProperties item2 = items.get(j);
                // start of the overlap, or -1 if the items don't overlap
                long clashStart;
                if (item1 != null && item2 != null) {
                    clashStart = item1.scheduleTime;
                    final long end1 = clashStart + item1.sizeBytes;
                    final long start2 = item2.scheduleTime;
                    final long end2 = item2.sizeBytes + start2;
                    // The strict comparisons are what keep back-to-back items out of the same
                    // group.
                    if (end1 > start2 && end2 > clashStart) {
                        if (start2 > clashStart) {
                            clashStart = start2;
                        }
                    } else {
                        clashStart = -1L;
                    }
                } else {
                    clashStart = -1L;
                }
                if (clashStart != -1) {
                    // length of the overlap
                    long currEnd;
                    if (item1 != null && item2 != null) {
                        long overlapStart = item1.scheduleTime;
                        final long end1 = overlapStart + item1.sizeBytes;
                        final long start2 = item2.scheduleTime;
                        long overlapEnd = item2.sizeBytes + start2;
                        if (end1 > start2 && overlapEnd > overlapStart) {
                            if (start2 > overlapStart) {
                                overlapStart = start2;
                            }
                            if (overlapEnd > end1) {
                                overlapEnd = end1;
                            }
                            currEnd = overlapEnd - overlapStart;
                        } else {
                            currEnd = 0L;
                        }
                    } else {
                        currEnd = 0L;
                    }
                    if (clashesMap.containsKey(clashStart)) {
                        final ClashGroup2 activeClash = clashesMap.get(clashStart);
                        recordings = activeClash.recordings;
                        // The group's endTime therefore stores the longest pairwise overlap length
                        // seen for that key.
                        if (currEnd > activeClash.endTime) {
                            activeClash.endTime = currEnd;
                        }
                    } else {
                        recordings = new ArrayList<>();
                        ClashGroup2 clash = new ClashGroup2(this, clashStart, currEnd, recordings);
                        clashesMap.put(clashStart, clash);
                    }
                    // The contains checks keep an item from being added twice when it overlaps
                    // several partners at the same key.
                    final boolean newItem1 = !recordings.contains(item1);
                    if (newItem1) {
                        recordings.add(item1);
                    }
                    final boolean newItem2 = !recordings.contains(item2);
                    if (newItem2) {
                        recordings.add(item2);
                    }
                }
            }
            // Only the group touched last by this outer item is sorted here, which moves its
            // booked item, if any, to index 0.
            if (recordings != null) {
                sortClashItems(recordings);
            }
        }
        return clashesMap;
    }

    /**
     * Each call registers connectionListener on the new model.
     */
    public final void setStbConnection(final StbPlannerModel mStbConnection) {
        this.stbConnection = mStbConnection;
        this.stbConnection.registerObserver(this.connectionListener);
    }

    public final void setStbState(final StbChannelModel mStbState) {
        this.stbState = mStbState;
    }

    /**
     * Each call registers plannerListener on the new repository.
     */
    public final void setPlannerRepository(final PlannerModel plannerRepository) {
        this.plannerRepository = plannerRepository;
        this.plannerRepository.registerObserver(this.plannerListener);
    }

    public final void refreshSatelliteFeed(final String boxName, final int count) {
        new StringBuilder("setSatelliteFeedCount,box:").append(boxName).append(" ,count:").append(count);
        // The count is accepted only when it is positive and the box name matches the connected
        // box's name, ignoring case.
        if (boxName != null && count > 0 && boxName.equalsIgnoreCase(this.stbConnection.getStbName())) {
            this.satelliteFeedCount = count;
            // The old groups are cleared right away; PreClashLoadTask then fills the list again,
            // starting from now, once its onPostExecute runs on the main thread.
            this.clashes.clear();
            // recalc clashes
            new PreClashLoadTask(this).execute(System.currentTimeMillis());
        }
    }

    @Override
    public final void onActionRequested(final boolean isEnabled, final int adapterPosition, final PlannerAction plannerAction) {
    }

    /**
     * Returns whether switching to this channel clashes, and opens the channel-change resolution
     * screen when it does.
     */
    public final boolean checkChannelChange(final int channel) {
        final ClashGroup clashGroup = this.createChannelChangeClash(channel);
        final boolean gotChannelChangeClash = clashGroup != null;
        if (gotChannelChangeClash) {
            launchResolution(ClashType.CLASH_TYPE_CHANNELCHANGE);
        }
        return gotChannelChangeClash;
    }

    @Override
    public final void onRequestSent() {
    }

    /**
     * is this booking part of a known clash?
     */
    final synchronized boolean hasClashForProgram(final String channelRef) {
        boolean gotClash = false;
        final int size = this.clashes.size();
        if (size > 0) {
            // The labelled break leaves both loops at the first item whose bookingRef equals
            // channelRef exactly, with case.
            CLASH_LOOP:
            for (final ClashGroup currGroup : this.clashes) {
                final ArrayList<ClashItem> clashItems = currGroup.getItems();
                for (final ClashItem currItem : clashItems) {
                    if (currItem.plannerRecording.bookingRef.equals(channelRef)) {
                        gotClash = true;
                        break CLASH_LOOP;
                    }
                }
            }
        }
        return gotClash;
    }

    public final ClashGroup getBookingClash() {
        return this.bookingClash;
    }

    /**
     * Called by PreClashLoadTask on its background thread. No booked item is added here, so the
     * groups contain only planner items.
     */
    protected final TreeMap<Long, ClashGroup2> groupItemsAt(final long time) {
        // fetch recording items from the given time on
        final ArrayList<PlannerProperties> items = fetchPlannerItems(time);
        return groupOverlappingItems(items);
    }

    public final ClashGroup getChannelChangeClash() {
        return this.channelChangeClash;
    }

    public final ClashGroup getPendingClash() {
        return this.pendingClash;
    }

    public final ArrayList<ClashGroup> getClashes() {
        return this.clashes;
    }

    /**
     * Both conditions must hold: clash groups are present and the box's planner fetch is complete.
     */
    public final boolean isClashPresent() {
        return this.clashes.size() > 0 && this.stbConnection.isFetchComplete();
    }

    public final int getClashCount() {
        return this.clashes.size() > 0 ? this.clashes.size() : 0;
    }

    /**
     * log is reset only when there were groups to clear.
     */
    public final void clearClashes() {
        if (this.clashes.size() > 0) {
            this.clashes.clear();
            this.log = "";
        }
    }
}
