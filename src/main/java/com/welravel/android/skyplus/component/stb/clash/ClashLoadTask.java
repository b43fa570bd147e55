/*
 * Looks for a viewing clash around the channel being watched. Off the main thread it takes the
 * planner items in the next five minutes, puts the current channel item at the front, groups
 * overlapping items, and keeps the groups that contain that item and outnumber the box's feeds. On
 * the main thread it marks those groups as viewing clashes, stores the first as the manager's
 * pending clash, and may launch resolution. The channel and the time window are fixed when the
 * task is built, not when it runs.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.os.AsyncTask;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

final class ClashLoadTask extends AsyncTask<Void, Void, ArrayList<ClashGroup>> {

    private ClashManager clashManager;
    private long startTime;
    private long endTime;
    private int channelId;
    private PlannerProperties currentChannelItem;

    ClashLoadTask(ClashManager clashManager) {
        this.clashManager = clashManager;
        this.channelId = clashManager.stbState.getCurrentChannel();
        this.startTime = System.currentTimeMillis();
        // The window is 300000 ms, or five minutes: a start of 1,000,000 ms gives an end of
        // 1,300,000 ms.
        this.endTime = startTime + 300000L;
    }

    @Override
    protected final ArrayList<ClashGroup> doInBackground(Void... params) {
        // Stays null unless at least one qualifying group is found, so the result is null rather
        // than an empty list.
        ArrayList<ClashGroup> clashGroups = null;

        ArrayList<PlannerProperties> bookings = clashManager.plannerRepository.getItemsBetween(startTime, endTime);

        for (PlannerProperties plannerProperties : bookings) {
            new StringBuilder("ViewingClash,recording ").append(plannerProperties.title).append(" ,chId:").append(plannerProperties.objectId).append(" ,SST:").append(plannerProperties.scheduleTime / 1000).append(" ,SET:").append(plannerProperties.durationMs / 1000).append(" ,ST :").append(startTime / 1000).append(" ,ET :").append(endTime / 1000);
        }
        if (0 != bookings.size()) {

            final String channelIdStr = Integer.toString(channelId);

            // if current channel is recording remove it from the set
            // later add to the list manually.
            for (final PlannerProperties record : bookings) {
                ClashManager.getDefaultProgram();
                // Flagged items are tested first, so a flagged recording on the current channel is
                // never taken as the current channel item. If several unflagged items match, the
                // last one in the list wins.
                if (PlannerStatus.isFlagged(record)) {
                    new StringBuilder("Manual recording ").append(record.title).append(" ,ch:").append(record.imageUrl);
                } else if (record.objectId.equalsIgnoreCase(channelIdStr)) {
                    new StringBuilder("Current channel is being recorded now,").append(record.title);
                    currentChannelItem = record;
                }
            }
            // This local shadows the field. By default it is a fresh viewing item for the channel;
            // if a recording of the channel was found, that recording is removed from the list and
            // a copy titled CHANNEL_ITEM takes its place at the front, so it appears only once.
            PlannerProperties currentChannelItem = clashManager.createViewingItem(channelIdStr, "CHANNEL_ITEM");
            if (this.currentChannelItem != null) {
                bookings.remove(this.currentChannelItem);
                currentChannelItem = this.currentChannelItem.copy();
                currentChannelItem.title = "CHANNEL_ITEM";
            }

            bookings.add(0, currentChannelItem);
            final Map<Long, ClashGroup2> overlaps = clashManager.groupOverlappingItems(bookings);

            for (final ClashGroup2 overlap : overlaps.values()) {
                final ArrayList<PlannerProperties> clashingItems = overlap.recordings;
                // we only want overlap group that include the current program being watched
                if (clashManager.hasMatchingItem(currentChannelItem, clashingItems)) {
                    // A group needs strictly more items than feeds: with two feeds, the channel
                    // item plus two recordings (three items) is a clash, while two items is not.
                    if (clashingItems.size() > clashManager.satelliteFeedCount) {
                        ClashGroup overlapGroup = new ClashGroup(overlap);

                        if (clashGroups == null) {
                            clashGroups = new ArrayList<ClashGroup>();
                        }

                        clashGroups.add(overlapGroup);
                    }
                }
            }
        }
        return clashGroups;
    }

    @Override
    protected final void onPostExecute(ArrayList<ClashGroup> clashes) {
        if (null != clashes) {
            new StringBuilder("VC:Viewing clash detected for cha:").append(channelId).append(" ST:").append(startTime).append(" ,ET:").append(endTime);
            for (final ClashGroup clashGroup : clashes) {
                clashGroup.setType(ClashType.CLASH_TYPE_VIEWING);
                new StringBuilder("VC: Clash starting at ").append(new Date(clashGroup.getStartTime()));
                for (final ClashItem clashItem : clashGroup.getItems()) {
                    new StringBuilder("VC: program,").append(clashItem.type).append(" ,prog:").append(clashItem.getTitle()).append(" ,ch:").append(clashItem.getChannelId()).append(" ,ev:").append(clashItem.getEventId());
                }
            }
            // Only the first group becomes pending. If the existing pending clash is judged the
            // same, that object is kept, together with its state such as being closed.
            if (!clashManager.newViewingClashSameAsExisting(clashManager.pendingClash, clashes.get(0))) {
                clashManager.pendingClash = clashes.get(0);
            }
            // Resolution is launched only while the app is in the foreground and the pending clash
            // has not been closed.
            if (!clashManager.pendingClash.isClosed() && SkyPlusApplication.isInForeground()) {
                ClashManager.launchResolution(ClashType.CLASH_TYPE_VIEWING);
            }
        }
    }
}
