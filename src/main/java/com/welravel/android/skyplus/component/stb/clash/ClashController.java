/*
 * Coordinates the resolution of set-top-box recording clashes. A clash type is selected to take
 * the matching ClashGroup from ClashManager. Programme details or channel listings are then
 * requested over HTTP, and each downloaded ScheduleEntry is cached by URL and used to give every
 * clash item a state: reschedule to a non-clashing other airing, or delete. Later reports of
 * planner additions, deletions and edits mark items resolved, and the group status is recomputed
 * against the manager's satellite feed count. Most methods dereference the selected group, so
 * selectClashType must run first; observers are notified after each details result.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.app.Activity;
import android.util.Log;

import com.welravel.android.skyplus.channel.genre.ImageUrlBuilder;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.shared.guide.Broadcast;
import com.welravel.android.skyplus.shared.guide.ProgrammeSchedule;
import com.welravel.android.skyplus.shared.guide.ChannelDetails;
import com.welravel.android.skyplus.shared.guide.ScheduleEntry;
import com.welravel.android.skyplus.shared.guide.TimeSlot;
import com.welravel.android.skyplus.shared.loaders.ListingsLoader;
import com.welravel.android.skyplus.shared.loaders.ProgrammeDetailCallback;
import com.welravel.android.skyplus.shared.loaders.ProgrammeDetailLoader;
import com.welravel.android.skyplus.shared.loaders.RecsCallback;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Several methods are synchronized on this instance because detail downloads report back through
 * the callback methods while callers also act on the selected group; observers receive a null Void
 * payload, so they must re-read state through the getters.
 */
public final class ClashController extends BaseModel<Void> implements RecsCallback, ProgrammeDetailCallback {
   private final String logTag = this.getClass().getSimpleName();

   /**
    * Cache of downloaded programme details keyed by the full programme URL, which includes the
    * account bouquet and sub-bouquet. The first entry stored for a URL is kept and later ones are
    * only logged. Request methods skip URLs already present here.
    */
   private final HashMap<String, ScheduleEntry> programDetailsByUrl = new HashMap<>();
   /**
    * Image file names keyed as channelId + "-" + eventId. The value is the part of the image URL
    * after its last slash, or an empty string when the broadcast has no image URL.
    */
   private final HashMap<String, String> imageNames = new HashMap<>();
   private final ClashManager clashManager;
   private ImageUrlBuilder urlBuilder;
   /**
    * The group being resolved, replaced by selectClashType; nearly every public method
    * dereferences it without a null check.
    */
   private ClashGroup selectedGroup;
   private ArrayList<ClashGroup> clashGroups;
   private HttpDownloader httpDownloader;
   /**
    * Ensures other airings are assigned to the items only once per selection. It is cleared by
    * setClashId, by selectClashType and when new clash items are merged in, so the next
    * resolveCurrentClashes pass reassigns every item.
    */
   private boolean otherAiringsApplied;
   /**
    * Identifies a pre-clash group by its start time; it is compared with ClashGroup.getStartTime
    * in selectClashType and passed to ClashManager.getClashById.
    */
   private long clashId;

   public ClashController(ClashManager clashManager, ImageUrlBuilder urlBuilder) {
      this.clashManager = clashManager;
      this.urlBuilder = urlBuilder;
   }

   /**
    * Builds a list index-aligned with clashItems: for each item, either the first of its other
    * airings that has not started, does not overlap an airing already chosen for an earlier item,
    * and adds no clash with planner recordings, or null if none qualifies. Earlier items get first
    * pick, so item order decides which airing wins when two items could use the same slot.
    */
   private synchronized ArrayList<Reminder> getNonClashingOtherAirings(ArrayList<ClashItem> clashItems) {
      Log.d(this.logTag, "================= getNonClashingOtherAirings");
      ArrayList<Reminder> nonClashingOtherAirings = new ArrayList<>(clashItems.size());

      for (ClashItem item : clashItems) {
         Reminder[] otherAirings = item.getClashingEvents();
         int airingCount = otherAirings.length;

         boolean otherAiringsAdded = false;
         int index;
         Reminder otherAiring;
         for (index = 0; index < airingCount; ++index) {
            otherAiring = otherAirings[index];
            boolean alreadyStarted = false;
            Log.v(this.logTag, "Program:" + item.getTitle() + " ,Checking other airing,ch Id:" + otherAiring.channelId + " ,event Id:" + otherAiring.eventId);
            // Current time truncated to whole seconds, for example 1234567 ms becomes 1234000 ms;
            // an airing whose start time is before this counts as already started and is skipped.
            long now = System.currentTimeMillis() / 1000L * 1000L;
            if (otherAiring != null && otherAiring.startTime < now) {
               alreadyStarted = true;
            }

            if (alreadyStarted) {
               Log.d(this.logTag, "Programme already started,ChId" + otherAiring.channelId + " ,event Id:" + otherAiring.eventId);
            } else {
               boolean overlapWithOtherAirings = false;
               Iterator<Reminder> iterator = nonClashingOtherAirings.iterator();

               while (iterator.hasNext()) {
                  Reminder nonClashingOtherAiring = iterator.next();
                  if (nonClashingOtherAiring != null) {
                     long foundStart = nonClashingOtherAiring.startTime;
                     // An airing's end is its startTime plus triggerTime, so triggerTime is
                     // treated as the airing's length here.
                     long foundEnd = nonClashingOtherAiring.triggerTime + foundStart;
                     long start = otherAiring.startTime;
                     // The overlap test uses half-open intervals: an airing ending exactly when
                     // another starts does not overlap it, because foundEnd > start fails when the
                     // two values are equal.
                     long end = otherAiring.triggerTime + start;
                     // The two airings overlap in time
                     if (foundEnd > start && end > foundStart) {
                        overlapWithOtherAirings = true;
                        Log.d(this.logTag, "Other airings overlaps with previously found other airings");
                        break;
                     }
                  }
               }

               if (!overlapWithOtherAirings) {
                  // ClashManager counts how many existing planner recordings this airing would
                  // clash with. Only a count of zero or less is accepted, and the break then stops
                  // looking at later airings for the same item.
                  int recordingsClash = this.clashManager.countClashes(otherAiring);
                  if (recordingsClash <= 0) {
                     nonClashingOtherAirings.add(otherAiring);
                     otherAiringsAdded = true;
                     break;
                  }

                  Log.d(this.logTag, "Other airing will cause clash with existing planner recordings");
               }
            }
         }

         // The null placeholder keeps the result aligned with clashItems, which
         // resolveCurrentClashes relies on when it reads otherAirings.get(index) for each item.
         if (!otherAiringsAdded) {
            nonClashingOtherAirings.add(null);
         }
      }

      return nonClashingOtherAirings;
   }

   /**
    * Takes freshly downloaded details (or null when only re-checking). It applies them to the
    * first item in the group that shows the same programme, then fills in still-missing details
    * from the URL cache. Next it sorts the items by their other airings, and once every unknown
    * item has its airings loaded, assigns a reschedule or delete outcome to every item.
    */
   private synchronized void resolveCurrentClashes(ScheduleEntry info) {
      Log.d(this.logTag, "resolveCurrentClashes=========");
      if (this.selectedGroup != null) {
         boolean progDetailsApplied = false;
         ArrayList<ClashItem> items = this.selectedGroup.getItems();
         boolean main = true;

         for (int i = 0; i < items.size(); ++i) {
            ClashItem item = items.get(i);
            if (info != null && !progDetailsApplied && item.isSameProgram(info)) {
               item.setProgramDetails(info);
               progDetailsApplied = true;
               Log.d(this.logTag, "Applied downloaded program details for " + info.broadcast.title);
            }

            if (item.eventDetails == null) {
               ScheduleEntry savedDetails;
               if (item == null) {
                  Log.e(this.logTag, "Invalid clash item, null at getOtherAirings()");
                  savedDetails = null;
               } else {
                  String channelId = item.getChannelId();
                  String eventId = item.getEventId();
                  if (channelId != null && eventId != null) {
                     // The URL is rebuilt from the item's channel and event ids plus the account
                     // bouquet and sub-bouquet, so it must match the key under which onResult
                     // cached the details.
                     String programmeDetailsUrl = this.urlBuilder.getProgrammeUrl(channelId, eventId,
                           Suggestion.getAccount().getBouquet(), Suggestion.getAccount().getSubBouquet());
                     savedDetails = this.programDetailsByUrl.get(programmeDetailsUrl);
                  } else {
                     Log.e(this.logTag, "ERROR, channel id or event id null");
                     savedDetails = null;
                  }
               }

               // The isSameProgram check keeps details cached under this URL from being applied if
               // they describe a different programme.
               if (savedDetails != null && item.isSameProgram(savedDetails)) {
                  item.setProgramDetails(savedDetails);
                  Log.d(this.logTag, "Applied saved program details for " + savedDetails.broadcast.title);
               }
            }

            String title = item.getTitle();
            Reminder[] otherAirings = item.getClashingEvents();
            // Only items still in CLASH_ITEM_UNKNOWN are judged here. An empty airings array means
            // nothing to move to, so the item becomes a delete. A null array means the details
            // have not arrived yet, which clears main and holds off the assignment below.
            if (item.state == ClashItemStatus.CLASH_ITEM_UNKNOWN) {
               if (otherAirings != null) {
                  if (otherAirings.length == 0) {
                     Log.d(this.logTag, "Other Airings NOT present for " + title);
                     item.state = ClashItemStatus.CLASH_ITEM_DELETE;
                  } else {
                     Log.d(this.logTag, "Other Airings AVAILABLE for " + title);
                  }
               } else {
                  Log.d(this.logTag, "Other Airings null for programme " + title);
                  main = false;
               }
            } else {
               Log.d(this.logTag, "Resolution found for programme " + title);
            }
         }

         Log.i(this.logTag, "All other Airings availalble:" + main + " , Other Aitings already applied:" + this.otherAiringsApplied);
         // The group moves from CLASH_WAITING to CLASH_RESOLVE only once no unknown item is still
         // missing its other airings.
         if (main && this.selectedGroup.getStatus() == ClashStatus.CLASH_WAITING) {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
         }

         // Each item's relatedEvent is set from the parallel list, and its state is overwritten: a
         // non-null airing gives CLASH_ITEM_RESCHEDULE, null gives CLASH_ITEM_DELETE. The flag
         // then stops later detail results from reassigning until it is cleared again.
         if (main && !this.otherAiringsApplied) {
            Log.d(this.logTag, "RESOLVING CLASHES - All other airings available for all clashed programs");
            ArrayList<Reminder> otherAirings = this.getNonClashingOtherAirings(items);

            for (int index = 0; index < items.size(); ++index) {
               items.get(index).relatedEvent = otherAirings.get(index);
               if (otherAirings.get(index) != null) {
                  items.get(index).state = ClashItemStatus.CLASH_ITEM_RESCHEDULE;
               } else {
                  items.get(index).state = ClashItemStatus.CLASH_ITEM_DELETE;
               }
            }

            this.otherAiringsApplied = true;
         }
      }

   }

   protected static StbChannelModel getStbChannelModel() {
      return Suggestion.getStbManager();
   }

   /**
    * Returns the manager's current copy of the selected group, looked up by the group's type. A
    * pre-clash group is looked up by clashId. Throws when no group is selected or the type is not
    * one of the four handled. Callers treat a null result as the clash having left the manager.
    */
   private ClashGroup getSelectedClashLatestFromClashManager() {
      ClashGroup clash;
      if (this.selectedGroup == null) {
         throw new IllegalStateException("Selected clash null at getSelectedClashLatestFromClashManager()");
      } else {
         switch (this.selectedGroup.getType()) {
            case CLASH_TYPE_BOOKING:
               clash = this.clashManager.getBookingClash();
               break;
            case CLASH_TYPE_CHANNELCHANGE:
               clash = this.clashManager.getChannelChangeClash();
               break;
            case CLASH_TYPE_VIEWING:
               clash = this.clashManager.getPendingClash();
               break;
            case CLASH_TYPE_PRECLASH:
               clash = this.clashManager.getClashById(this.clashId);
               break;
            default:
               throw new IllegalStateException("Invalid clash at getSelectedClashLatestFromClashManager()");
         }

         return clash;
      }
   }

   /**
    * Recomputes the selected group's status from the number of unresolved planner items compared
    * with getSatelliteFeedCount. Each clash type then decides between CLASH_RESOLVED and
    * CLASH_RESOLVE, or for a booking starts the new recording. For channel-change and viewing
    * clashes it may also set up a tune.
    */
   private void updateSelectedClashStatus() {
      int clashItemCount = 0;

      // Count unresolved planner items, stopping once they exceed what the manager allows
      for (ClashItem item : this.selectedGroup.getItems()) {
         if (item.isResolved) {
            continue;
         }

         if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
            clashItemCount++;
         }

         // Counting stops once the total exceeds the feed count, because every later comparison
         // only needs to know whether it is within or over that limit.
         if (clashItemCount > this.clashManager.getSatelliteFeedCount()) {
            break;
         }
      }

      ClashType clashType = this.selectedGroup.getType();
      // A pre-clash is resolved once the unresolved planner items fit the feeds, for example 2
      // items with 2 feeds gives 2 <= 2, so CLASH_RESOLVED; with 3 items the status is
      // CLASH_RESOLVE.
      if (clashType == ClashType.CLASH_TYPE_PRECLASH) {
         if (clashItemCount <= this.clashManager.getSatelliteFeedCount()) {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
         } else {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
         }
      } else if (clashType == ClashType.CLASH_TYPE_BOOKING) {
         // For a booking clash the first item is the one to be booked. It is recorded only while a
         // feed is left over: the count must be strictly below the feed count, so with 2 feeds at
         // most 1 unresolved planner item may remain.
         ClashItem clashitem = this.selectedGroup.getItems().get(0);
         Log.e(this.logTag, "BC: title:" + clashitem.getTitle() + " added alternate:" + clashitem.isAlternateAdded);
         if (!clashitem.isAlternateAdded && !clashitem.isResolved) {
            if (clashItemCount < this.clashManager.getSatelliteFeedCount()) {
               Log.e(this.logTag, "YY- Adding recording,title:" + clashitem.getTitle() + " ,chan Id:" + clashitem.getChannelId() + " ,event Id:" + clashitem.getEventId() + " ST:" + clashitem
                     .getStartTime() + " ,Dur:" + clashitem.getDuration());
               Log.e(this.logTag, "setStatus busy before addRecording " + clashitem.getTitle());
               // CLASH_BUSY marks that the controller itself started this recording;
               // resolveDeletedPlannerItem checks this status to tell its own actions from
               // external ones.
               this.selectedGroup.setStatus(ClashStatus.CLASH_BUSY);
               String recordingOptions = clashitem.getEpisodeNumber();
               ChannelDetails channelDetails = new ChannelDetails(clashitem.getChannelId(), clashitem.getEventId(), clashitem
                     .getStartTime());
               Suggestion.getAppComponent().getDownloadModel().startDownload(channelDetails, clashitem.getDuration(), 0, 1, recordingOptions);
            } else {
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
            }
         } else {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
         }
      } else if (clashType == ClashType.CLASH_TYPE_CHANNELCHANGE) {
         // For a channel-change clash, a free feed means the change can go ahead: the group is
         // marked resolved and tuneToChannel is set up with the first item's channel.
         ClashItem clashitem1 = this.selectedGroup.getItems().get(0);
         if (!clashitem1.isAlternateAdded && !clashitem1.isResolved) {
            if (clashItemCount < this.clashManager.getSatelliteFeedCount()) {
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
               this.selectedGroup.setTuneRequired(true);
               this.selectedGroup.setChannelId(clashitem1.getChannelId());
            } else {
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
            }
         } else {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
         }
      } else if (clashType == ClashType.CLASH_TYPE_VIEWING) {
         // For a viewing clash that has been dealt with, the tune target is the second item's
         // channel, so this branch needs at least two items in the group.
         ClashItem clashitema1 = this.selectedGroup.getItems().get(0);
         Log.d(this.logTag, "updateSelectedClashStatus, Viewing clash," + clashitema1.getTitle());
         if (!clashitema1.isAlternateAdded && !clashitema1.isResolved) {
            if (clashItemCount < this.clashManager.getSatelliteFeedCount()) {
               Log.d(this.logTag, "updateSelectedClashStatus, Viewing clash," + clashitema1.getTitle() + ", ");
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
            } else {
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
            }
         } else {
            Log.d(this.logTag, "updateSelectedClashStatus, Viewing clash," + clashitema1.getTitle() + ", Added alternate or resolved");
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
            this.selectedGroup.setTuneRequired(true);
            ClashItem clashItem = this.selectedGroup.getItems().get(1);
            this.selectedGroup.setChannelId(clashItem.getChannelId());
         }
      }

   }

   /**
    * Creates the downloader from the account on first use and reuses it for every later request.
    */
   private HttpDownloader getHttpDownloader() {
      if (this.httpDownloader == null) {
         this.httpDownloader = Suggestion.getAccount().newBouquetModel();
      }

      return this.httpDownloader;
   }

   /**
    * Zero until loadClashGroups has stored a list.
    */
   public final int getGroupCount() {
      return this.clashGroups != null ? this.clashGroups.size() : 0;
   }

   /**
    * Looks up the key written by onResult, for example channel "101" and event "55" give "101-55".
    * Returns null until those details have been downloaded.
    */
   public final String getImageName(String channelId, String eventId) {
      return this.imageNames.get(channelId + "-" + eventId);
   }

   /**
    * Errors reported through this callback are only logged; nothing is retried and no state
    * changes.
    */
   @Override
   public final void onError(int errorCode, String message) {
      Log.d(this.logTag, "setError()");
      Log.d(this.logTag, "errorCode: " + errorCode);
      Log.d(this.logTag, "message: " + message);
   }

   /**
    * Choosing another pre-clash clears otherAiringsApplied so its items get fresh airing
    * assignments; for a pre-clash this must be set before selectClashType so the right group is
    * matched.
    */
   public final void setClashId(long clashId) {
      this.clashId = clashId;
      this.otherAiringsApplied = false;
   }

   /**
    * Acts only for channel-change and viewing clashes whose tune flag is set. The flag is cleared
    * before parsing, so a channel id that is not an integer is logged once and not retried. The
    * channel change itself runs on the UI thread through ClashStatusRunnable.
    */
   final void tuneToChannel(Activity activity) {
      ClashType clashType = this.selectedGroup.getType();
      if (clashType != ClashType.CLASH_TYPE_CHANNELCHANGE && clashType != ClashType.CLASH_TYPE_VIEWING) {
         Log.e(this.logTag, "======== Error, tuneToChannel called for invalid clash type," + clashType);
      } else if (!this.selectedGroup.isTuneRequired()) {
         Log.e(this.logTag, "======== Channel already tuned for channel change clash");
      } else {
         this.selectedGroup.setTuneRequired(false);
         String channelId = this.selectedGroup.getChannelId();

         int channel;
         try {
            channel = Integer.parseInt(channelId);
         } catch (Exception e) {
            Log.e(this.logTag, "ERROR parsing channel id to int, " + channelId);
            return;
         }

         Log.e(this.logTag, "========= Changing channel to chId:" + channelId);
         activity.runOnUiThread(new ClashStatusRunnable(this, channel));
      }

   }

   /**
    * Booking, channel-change and viewing clashes take the manager's single clash of that type and
    * are set to CLASH_RESOLVE. Any other type reloads all groups and selects the one whose start
    * time equals clashId, leaving its status as it is. When exactly one group exists, its start
    * time becomes clashId first. If nothing matches, the previously selected group stays selected
    * and is set to CLASH_RESOLVE.
    */
   public final void selectClashType(ClashType type) {
      this.otherAiringsApplied = false;
      if (type == ClashType.CLASH_TYPE_BOOKING) {
         this.selectedGroup = this.clashManager.getBookingClash();
      } else if (type == ClashType.CLASH_TYPE_CHANNELCHANGE) {
         this.selectedGroup = this.clashManager.getChannelChangeClash();
      } else if (type == ClashType.CLASH_TYPE_VIEWING) {
         this.selectedGroup = this.clashManager.getPendingClash();
      } else {
         this.loadClashGroups();
         if (this.getGroupCount() == 1) {
            this.clashId = this.clashGroups.get(0).getStartTime();
         }

         Iterator<ClashGroup> iterator = this.clashGroups.iterator();

         ClashGroup group;
         do {
            if (!iterator.hasNext()) {
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
               return;
            }

            group = iterator.next();
         } while (group.getStartTime() != this.clashId);

         this.selectedGroup = group;
         return;
      }

      this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVE);
   }

   /**
    * Acts on an item's assigned outcome and marks the group busy until the planner reports back
    * through resolveRescheduledItem or resolveDeletedPlannerItem. Any state other than reschedule
    * or delete throws IllegalStateException.
    */
   public final void deleteOrRescheduleRecording(ClashItem clashItem) {
      if (clashItem.state == ClashItemStatus.CLASH_ITEM_RESCHEDULE || clashItem.state == ClashItemStatus.CLASH_ITEM_DELETE) {
         Log.e(this.logTag, "setStatus busy before deleteOrRescheduleRecording");
         this.selectedGroup.setStatus(ClashStatus.CLASH_BUSY);
         if (clashItem.state == ClashItemStatus.CLASH_ITEM_RESCHEDULE) {
            Log.d(this.logTag, "YY- Adding recording for " + clashItem.getTitle());
            Reminder rescheduleTime = clashItem.relatedEvent;
            String recordingOptions = clashItem.getEpisodeNumber();
            // The reschedule records the related airing, with its triggerTime divided by 1000 as
            // the duration, for example 3600000 becomes 3600.
            Suggestion.getAppComponent().getDownloadModel().startDownload(rescheduleTime, rescheduleTime.triggerTime / 1000, 0, 1, recordingOptions);
            // A planner item's original booking is passed to browse by its booking reference,
            // after the new airing has been requested. For other item types only the new airing is
            // added.
            if (clashItem.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
               Log.d(this.logTag, "YY- Deleteing recording " + clashItem.plannerRecording.bookingRef + " ," + clashItem.getTitle());
               Suggestion.getAppComponent().getListingsController().browse(clashItem.plannerRecording.bookingRef);
            }

            if (clashItem.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
               AppHelper.getSettingsTracker().trackClashEvent32();
            } else {
               AppHelper.getSettingsTracker().trackClashEvent33();
            }
         } else if (clashItem.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
            Log.d(this.logTag, "YY- Deleteing recording " + clashItem.plannerRecording.bookingRef + " ," + clashItem.getTitle());
            Suggestion.getAppComponent().getListingsController().browse(clashItem.plannerRecording.bookingRef);
            AppHelper.getSettingsTracker().trackClashEvent36();
         }
      } else {
         throw new IllegalStateException(this.logTag + "Clash program in invalid state," + clashItem.getTitle() + " , " + clashItem.state);
      }
   }

   /**
    * Handles a listings result: the NOW slot's getRating value is used as the channel id and its
    * getTitle value as the event id to build a programme URL. The details for that URL are then
    * downloaded.
    */
   @Override
   public final void onResult(Integer request, ProgrammeSchedule currentAndNext) {
      Log.d(this.logTag, "put()");
      String channelId = currentAndNext.getRating(TimeSlot.NOW);
      String eventId = currentAndNext.getTitle(TimeSlot.NOW);
      String urlStr = this.urlBuilder.getProgrammeUrl(channelId, eventId, Suggestion.getAccount().getBouquet(),
            Suggestion.getAccount().getSubBouquet());
      Log.d(this.logTag, "url: " + urlStr);
      // The URL is passed both as the address and as the request key, so it comes back as the url
      // argument of onResult(String, ScheduleEntry).
      this.getHttpDownloader().get(new ProgrammeDetailLoader(this), urlStr, urlStr);
   }

   @Override
   public final synchronized void onResult(String url, ScheduleEntry details) {
      String channelId = null;
      String eventId = null;
      String imageName = null;
      Log.e(this.logTag, "XXX putDecodedProgrammeDetails, " + url);
      if (url != null && details != null) {
         if (!this.programDetailsByUrl.containsKey(url)) {
            Log.d(this.logTag, "URL not already in HashMap," + url);
            this.programDetailsByUrl.put(url, details);
         } else {
            Log.e(this.logTag, "ERROR, program details already in Map, url:" + url);
         }

         Broadcast broadcast = details.broadcast;
         channelId = broadcast.channelId;
         eventId = broadcast.eventId;
         if (details != null && details.broadcast != null) {
            Broadcast broadcast1 = details.broadcast;
            // Keep only the file name part of the image URL
            imageName = broadcast1.imageUrl == null ? "" : broadcast1.imageUrl.substring(broadcast1.imageUrl.lastIndexOf("/") + 1, broadcast1.imageUrl.length());
         }

         this.imageNames.put(channelId + "-" + eventId, imageName);
         Log.e(this.logTag, "RESOLVING CLASHES from ClashResolutionModel, for " + details.broadcast.title);
         this.resolveCurrentClashes(details);
         Log.e(this.logTag, "XXX =============== notifyObservers");
         this.notifyObserver((Void) null);
      } else {
         Log.e(this.logTag, "Invalid url or programme details");
      }

   }

   /**
    * Called when a planner item appears. A program-type clash item with the same channel and event
    * resolves the group outright. Otherwise it finds a pending reschedule whose related airing
    * this is and marks its alternate as added. A non-planner item is then resolved. A planner item
    * is resolved only if its original booking was already reported deleted; if not, the scan goes
    * on and resolveDeletedPlannerItem completes it later.
    */
   public final synchronized boolean resolveRescheduledItem(PlannerProperties plannerItem) {
      Iterator<ClashItem> iterator = this.selectedGroup.getItems().iterator();

      ClashItem item;
      boolean resolved;
      while (true) {
         if (iterator.hasNext()) {
            item = iterator.next();
            Log.d(this.logTag, "XXX===  Checking Planner item " + item.getTitle() + " ,stat:" + item.state);
            // The planner item's objectId is compared with the channel id and its subtitle with
            // the event id.
            if (item.type == ClashItemType.CLASH_ITEM_TYPE_PROGRAM && item.getChannelId().equals(plannerItem.objectId) && item.getEventId().equals(plannerItem
                  .subtitle)) {
               item.state = ClashItemStatus.CLASH_ITEM_RESCHEDULED;
               item.isResolved = true;
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
               resolved = true;
               break;
            }

            if (item.state != ClashItemStatus.CLASH_ITEM_RESCHEDULE || item.isAlternateAdded) {
               continue;
            }

            Reminder updatedTime = item.relatedEvent;
            if (!updatedTime.channelId.equals(plannerItem.objectId) || !updatedTime.eventId.equals(plannerItem.subtitle)) {
               continue;
            }

            Log.d(this.logTag, "XXX===  Added other airing for " + item.getTitle());
            item.isAlternateAdded = true;
            if (item.type != ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
               Log.d(this.logTag, "XXX===  Clash type " + item.type + " Resolved as RESCHEDULED !!!! " + item.getTitle());
               item.state = ClashItemStatus.CLASH_ITEM_RESCHEDULED;
               item.isResolved = true;
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
               resolved = true;
               break;
            }

            // A planner item is only rescheduled once its original recording is deleted too
            if (item.isDeleted) {
               item.state = ClashItemStatus.CLASH_ITEM_RESCHEDULED;
               item.isResolved = true;
               Log.d(this.logTag, "XXX===  Resolved as RESCHEDULED !!!! " + item.getTitle());
               resolved = true;
               break;
            }
         }

         // Reached only when the iterator runs out without a match, so nothing was resolved and
         // the status is left as it is.
         resolved = false;
         break;
      }

      if (resolved) {
         this.updateSelectedClashStatus();
      }

      return resolved;
   }

   /**
    * Called when a planner recording with this booking reference is deleted. It finds the first
    * unresolved planner item holding that booking and marks it deleted. A pending reschedule is
    * resolved only if its new airing was already added, so whichever of the add and delete reports
    * comes second completes it. A pending delete becomes CLASH_ITEM_DELETED.
    */
   public final synchronized boolean resolveDeletedPlannerItem(String recordingId) {
      Iterator<ClashItem> iterator = this.selectedGroup.getItems().iterator();

      ClashItem item;
      boolean resolved;
      while (true) {
         if (iterator.hasNext()) {
            item = iterator.next();
            if (item.type != ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
               continue;
            }

            Log.d(this.logTag, "XXX===  Checking Planner item " + item.getTitle() + " ,stat:" + item.state);
            if (item.isResolved || !item.plannerRecording.bookingRef.equals(recordingId)) {
               continue;
            }

            Log.d(this.logTag, "XXX===  Deleted planner item " + item.getTitle());
            item.isDeleted = true;
            if (item.state == ClashItemStatus.CLASH_ITEM_RESCHEDULE) {
               if (item.isAlternateAdded) {
                  item.state = ClashItemStatus.CLASH_ITEM_RESCHEDULED;
                  item.isResolved = true;
                  Log.d(this.logTag, "XXX===  Resolved as RESCHEDULED !!!! " + item.getTitle());
               } else {
                  Log.e(this.logTag, " Reschedule item deleted without adding OtherAiring");
                  // A reschedule whose booking vanishes while the group is not busy was not
                  // deleted by this controller, so it is treated as a plain deletion.
                  if (this.selectedGroup.getStatus() != ClashStatus.CLASH_BUSY) {
                     Log.e(this.logTag, " Looks like delete happened externally");
                     item.isResolved = true;
                     item.state = ClashItemStatus.CLASH_ITEM_DELETED;
                  }
               }
               // This branch reports true even when the item stayed unresolved, so the group
               // status is still recomputed.
               resolved = true;
               break;
            }

            if (item.state != ClashItemStatus.CLASH_ITEM_DELETE) {
               continue;
            }

            item.state = ClashItemStatus.CLASH_ITEM_DELETED;
            item.isResolved = true;
            Log.d(this.logTag, "XXX===  Resolved as DELETED !!!! " + item.getTitle());
            resolved = true;
            break;
         }

         resolved = false;
         break;
      }

      if (resolved) {
         this.updateSelectedClashStatus();
      }

      return resolved;
   }

   public final int getManagerClashCount() {
      return this.clashManager.getClashCount();
   }

   /**
    * A failed download is only logged; the item keeps its null details and the group stays waiting
    * until another request succeeds.
    */
   @Override
   public final synchronized void onError(String url) {
      Log.e(this.logTag, "Error downloading or decoding url," + url);
   }

   /**
    * Replaces the stored planner recording of the first planner item with the same booking
    * reference, leaving its state and flags untouched. Returns false when no item matches.
    */
   public final synchronized boolean updateModifiedPlannerItem(PlannerProperties plannerItem) {
      for (ClashItem item : this.selectedGroup.getItems()) {
         Log.d(this.logTag, "XXX===  Checking Planner item " + item.getTitle() + " ,stat:" + item.state);
         if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER && item.plannerRecording.bookingRef.equals(plannerItem.bookingRef)) {
            Log.d(this.logTag, "XXX===  Modified planner item " + item.getTitle());
            item.plannerRecording = plannerItem;
            return true;
         }
      }

      return false;
   }

   /**
    * Replaces the group list with the manager's current one; selectClashType and
    * requestOtherAiringsForGroups read this list.
    */
   public final void loadClashGroups() {
      this.clashGroups = this.clashManager.getClashes();
   }

   public final ArrayList<ClashGroup> getClashGroups() {
      return this.clashGroups;
   }

   /**
    * Counts how many more items must be resolved: items minus satellite feeds minus items already
    * resolved. For example, 4 items, 2 feeds and 1 resolved gives 1. The result can be zero or
    * negative, and it is 0 if the manager no longer holds the clash.
    */
   public final int getRemainingCount() {
      if (this.getSelectedClashLatestFromClashManager() == null) {
         return 0;
      } else {
         int clashCount = this.selectedGroup.getItems().size() - this.clashManager.getSatelliteFeedCount();

         int clashResolved;
         // The loop's update clause copies clashResolved back into clashCount after each item, so
         // every resolved item lowers the count by one.
         for (Iterator<ClashItem> iterator = this.selectedGroup.getItems().iterator(); iterator.hasNext(); clashCount = clashResolved) {
            ClashItem item = iterator.next();
            clashResolved = clashCount;
            if (item.isResolved) {
               clashResolved = clashCount - 1;
            }
         }

         return clashCount;
      }
   }

   /**
    * Marks the selected group resolved once the manager no longer returns it; otherwise its status
    * is left alone.
    */
   public final synchronized void checkSelectedClashResolved() {
      ClashGroup clash = this.getSelectedClashLatestFromClashManager();
      if (clash == null) {
         this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
         Log.d(this.logTag, "XXZ Clash is resolved as it is no longer present in the Clash Manager");
      }

   }

   /**
    * Only for a pre-clash: merges the manager's current items into the selected group. If the
    * manager dropped the group, the group is resolved. An existing planner item whose resolved
    * flag differs from the manager's is reopened with its earlier outcome. Manager items with no
    * match are appended, and the airing assignment is cleared so the next resolve pass covers
    * every item again.
    */
   public final synchronized void updateAddedOrDeletedClashes() {
      Log.d(this.logTag, "XXX updateAddedOrDeletedClashes");
      if (this.selectedGroup.getType() != ClashType.CLASH_TYPE_PRECLASH) {
         Log.d(this.logTag, "XXZ Current clash is not preclash, Ignoring any new clashes from Clash Manager");
      } else {
         ClashGroup clashFromManager = this.getSelectedClashLatestFromClashManager();
         if (clashFromManager == null) {
            this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
            Log.d(this.logTag, "XXZ Clash is resolved as it is no longer present in the Clash Manager");
         } else {
            ArrayList<ClashItem> clashItemManager = clashFromManager.getItems();
            Log.d(this.logTag, "XXZ Clash is NOT resolved. Clash Manager has total " + clashItemManager.size() + " clashes");
            ArrayList<ClashItem> clashItems = this.selectedGroup.getItems();
            ArrayList<ClashItem> newClashItems = new ArrayList<>();

            for (ClashItem clashItemFromManager : clashItemManager) {
               boolean duplicate = false;

               for (ClashItem existingClashItem : clashItems) {
                  boolean sameProgramme = false;
                  // Matching only considers existing planner items. They match by title and
                  // subtitle, ignoring case, when both sides have a subtitle, and otherwise by
                  // equal channel and event ids, so manager items that only match non-planner
                  // items are appended as new.
                  if (existingClashItem.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
                     if (existingClashItem.hasSubtitle() && clashItemFromManager.hasSubtitle() && existingClashItem
                           .getTitle().equalsIgnoreCase(clashItemFromManager.getTitle()) && existingClashItem
                           .getSubtitle().equalsIgnoreCase(clashItemFromManager.getSubtitle())) {
                        sameProgramme = true;
                     } else if (existingClashItem.getChannelId() != null && existingClashItem.getChannelId()
                           .equals(clashItemFromManager.getChannelId()) && existingClashItem
                              .getEventId() != null && existingClashItem.getEventId().equals(clashItemFromManager.getEventId())) {
                        sameProgramme = true;
                     }
                  }

                  if (!sameProgramme) {
                     continue;
                  }

                  Log.e(this.logTag, "Clash ," + existingClashItem.getTitle() + " , is already in our clash list");
                  duplicate = true;
                  if (existingClashItem.isResolved != clashItemFromManager.isResolved) {
                     Log.e(this.logTag, "Resetting program," + existingClashItem.getTitle() + " , to clash list");
                     existingClashItem.isResolved = false;
                     existingClashItem.isDeleted = false;
                     existingClashItem.isAlternateAdded = false;
                     existingClashItem.plannerRecording = clashItemFromManager.plannerRecording;
                     // A reopened item returns to reschedule if an airing had been chosen for it,
                     // otherwise to delete.
                     if (existingClashItem.relatedEvent != null) {
                        existingClashItem.state = ClashItemStatus.CLASH_ITEM_RESCHEDULE;
                     } else {
                        existingClashItem.state = ClashItemStatus.CLASH_ITEM_DELETE;
                     }

                     this.updateSelectedClashStatus();
                  }
                  break;
               }

               if (!duplicate) {
                  Log.d(this.logTag, "XXX===  Added clash item, " + clashItemFromManager.getTitle());
                  newClashItems.add(clashItemFromManager);
               }
            }

            if (newClashItems.size() > 0) {
               Log.i(this.logTag, "Got " + newClashItems.size() + " new clash");
               this.otherAiringsApplied = false;

               for (ClashItem clashItem : newClashItems) {
                  clashItems.add(clashItem);
               }

               this.updateSelectedClashStatus();
            }
         }
      }

   }

   /**
    * For a viewing clash only: if the box is now tuned to the channel number of any planner item,
    * the clash is treated as settled. The group is marked resolved and its first item marked
    * resolved. Returns whether that happened.
    */
   public final synchronized boolean handleChannelChange() {
      if (this.selectedGroup.getType() != ClashType.CLASH_TYPE_VIEWING) {
         Log.d(this.logTag, "Ignoring channel change as it is not a Viewing clash");
         return false;
      } else {
         int channelTuned = Suggestion.getStbManager().getCurrentChannel();

         for (ClashItem item : this.selectedGroup.getItems()) {
            if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER && item.getChannelNumber() == channelTuned) {
               Log.d(this.logTag, "Channel changed to " + channelTuned + " which is same as recording " + item.getTitle());
               this.selectedGroup.setStatus(ClashStatus.CLASH_RESOLVED);
               this.selectedGroup.getItems().get(0).isResolved = true;
               return true;
            }
         }

         return false;
      }
   }

   /**
    * Starts a download for each item's details that are not cached. Planner items use their
    * recording's objectId and subtitle, but only when the item reports both channel and event ids.
    * Channel items without an event id request channel listings instead, keeping url null so no
    * details request follows. All other items use their channel details.
    */
   public final void requestProgrammeDetails() {
      ArrayList<ClashItem> items = this.selectedGroup.getItems();
      Iterator<ClashItem> iterator = items.iterator();

      while (iterator.hasNext()) {
         ClashItem item = iterator.next();
         String url = null;
         if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER) {
            if (item.getChannelId() != null && item.getEventId() != null) {
               url = this.urlBuilder.getProgrammeUrl(item.plannerRecording.objectId, item.plannerRecording.subtitle, Suggestion.getAccount().getBouquet(), Suggestion.getAccount().getSubBouquet());
            } else {
               Log.d(this.logTag, "Skipping program details for," + item.getTitle() + " ,channel or event id null");
               continue;
            }
         } else if (item.type == ClashItemType.CLASH_ITEM_TYPE_CHANNEL && item
               .channelDetails.eventId == null) {
            // Without an event id, fetch the channel listings instead
            ArrayList<Integer> channelIds = new ArrayList<>();
            // The channel id must parse as an int, since listings are requested by numeric channel
            // ids.
            Integer channelId = Integer.parseInt(item.channelDetails.channelId);
            channelIds.add(channelId);
            ListingsLoader listingsCallback = new ListingsLoader(this);
            String listingsUrl = this.urlBuilder.getChannelsUrl(channelIds, Suggestion.getOnDemandService().isSmartSwap());
            Log.d(this.logTag, "channelId String: " + item.channelDetails.channelId);
            Log.d(this.logTag, "channelId: " + channelId);
            Log.d(this.logTag, "forming channel clash url: " + listingsUrl);
            this.getHttpDownloader().get(listingsCallback, listingsUrl, channelIds);
         } else {
            url = this.urlBuilder.getProgrammeUrl(item.channelDetails.channelId, item.channelDetails.eventId, Suggestion.getAccount().getBouquet(), Suggestion.getAccount().getSubBouquet());
         }

         Log.d(this.logTag, "url:" + url);
         if (url != null) {
            if (!this.programDetailsByUrl.containsKey(url)) {
               Log.d(this.logTag, "Other airings for url NOT present now," + url);
               this.getHttpDownloader().get(new ProgrammeDetailLoader(this), url, url);
            } else {
               Log.d(this.logTag, "Other airings for url aready present," + url);
            }
         }
      }

   }

   public final ClashGroup getSelectedGroup() {
      return this.selectedGroup;
   }

   /**
    * For each loaded group, requests the details of its first item unless they are already cached;
    * loadClashGroups must have run first, because the group list is dereferenced directly.
    */
   public final synchronized void requestOtherAiringsForGroups() {
      Iterator<ClashGroup> iterator = this.clashGroups.iterator();

      while (iterator.hasNext()) {
         ClashGroup clashGroup = iterator.next();
         ArrayList<ClashItem> clashItems = clashGroup.getItems();
         ClashItem clashItem = clashItems.get(0);
         String url = this.urlBuilder.getProgrammeUrl(clashItem.getChannelId(), clashItem.getEventId(), Suggestion.getAccount().getBouquet(), Suggestion.getAccount().getSubBouquet());
         Log.e(this.logTag, "url:" + url);
         if (!this.programDetailsByUrl.containsKey(url)) {
            Log.d(this.logTag, "Other airings for url NOT present now," + url);
            this.getHttpDownloader().get(new ProgrammeDetailLoader(this), url, url);
         } else {
            Log.d(this.logTag, "Other airings for url aready present," + url);
            clashItems.get(0);
            this.getImageName(clashItem.getChannelId(), clashItem.getEventId());
         }
      }

   }

   /**
    * Re-runs the resolution pass with no new details, so only cached details and current airings
    * decide the outcome.
    */
   final synchronized void refreshCurrentClashes() {
      this.resolveCurrentClashes((ScheduleEntry) null);
   }
}
