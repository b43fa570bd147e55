/*
 * Holds one programme, taken from a broadcast listing, an on-demand asset or a planner entry,
 * together with the planner entry that matches it, and answers the details screen's questions
 * about it. Most getters check the sources in a fixed order, with the listing first and then the
 * asset or planner entry, and return 0, null or "" when none applies. The planner entry is looked
 * up by reloadPlannerItem (on construction and from refreshData) and replaced by onPlannerEvent.
 * Most booking flags are read from its recordingType, processState, playState and recordingStatus
 * codes. Changes are reported to the single view callback set with setListener.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.tvservices.datatypes.AudioType;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.ParentalRating;
import com.welravel.tvservices.datatypes.PpvStatus;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.datatypes.VideoFormat;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.net.URI;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The details of one programme, from a broadcast listing, an on-demand asset or a planner entry,
 * joined with the matching planner entry on the box. Several accessors of ProgramDetailsInfo are
 * read by their callers under other meanings; each says below what it returns.
 */
public final class ProgramDetailsData implements ProgramDetailsInfo, PlannerEventListener {

    /**
     * Five minutes, that is 300,000 ms: the window before the start time in which isNearlyOnAir is
     * true.
     */
    private static final long NEARLY_ON_AIR_MS = 5 * 60 * 1000L;

    private ProgramListing listing;
    private EPGAssetDetails assetDetails;
    /**
     * Fixed at construction; it decides how reloadPlannerItem finds the entry and whether
     * clearCachedData may drop it.
     */
    private final boolean fromPlanner;
    /**
     * showcase and signedIn are set only by the planner-entry constructor and are read only by
     * isRecordable.
     */
    private boolean showcase;
    private boolean signedIn;
    /**
     * Set by setRequestPending and setLoading, and cleared both by a planner event and by
     * clearCachedData.
     */
    private boolean loading;
    /**
     * When true, isNew returns false whatever the recording's state.
     */
    private boolean dismissed;
    /**
     * null until setVideoFormat is called; once set, isMovie uses it instead of the asset's own
     * format.
     */
    private VideoFormat videoFormat;
    private ProgramDetailsViewCallback listener;
    /**
     * null whenever no planner entry matches the programme; almost every flag below checks for
     * this first.
     */
    PlannerProperties plannerItem;
    String localUserId;
    StbUserSource stbService;

    /**
     * Source of the box user id that PlannerUpdateListener reads before replaying an update.
     */
    interface StbUserSource {
        String getLocalUserId();
    }

    public ProgramDetailsData(ProgramListing listing) {
        this.listing = listing;
        this.fromPlanner = false;
        // Listing and asset sources look their entry up at once, but the planner constructor
        // already holds it and does no lookup.
        reloadPlannerItem();
    }

    public ProgramDetailsData(EPGAssetDetails assetDetails, SignInResult signInResult) {
        this.assetDetails = assetDetails;
        this.fromPlanner = false;
        reloadPlannerItem();
    }

    public ProgramDetailsData(PlannerProperties plannerItem, boolean showcase, boolean signedIn) {
        this.plannerItem = plannerItem;
        this.showcase = showcase;
        this.signedIn = signedIn;
        this.fromPlanner = true;
    }

    /**
     * A listener that also implements ProgramDetailsListener gets the loaded and updated
     * callbacks too.
     */
    public void setListener(ProgramDetailsViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Looks the planner entry up again: by booking for a planner entry, by broadcast for a
     * listing, by push locator for an asset.
     */
    public void reloadPlannerItem() {
        if (fromPlanner) {
            if (plannerItem != null) {
                // When the booking is no longer found, the entry already held is kept, so the
                // screen still shows its last known state.
                PlannerProperties item = PlannerModel.findItemByBookId(plannerItem.bookingRef);
                if (item != null) plannerItem = item;
            }
        } else if (listing != null) {
            // The lookup result replaces the entry even when it is null, which clears an entry
            // that no longer matches.
            plannerItem = PlannerModel.findItemByBroadcast(listing);
        } else if (assetDetails != null) {
            plannerItem = PlannerModel.findItemByPushId(assetDetails.getPushedProgramId());
        }
    }

    public void markDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setRequestPending(boolean pending) {
        this.loading = pending;
    }

    public int getRuleId() {
        // Without an asset this returns 0, including for listing and planner sources.
        return assetDetails != null ? assetDetails.getRuleId() : 0;
    }

    public ProgramListing getBroadcastInfo() {
        return listing;
    }

    public ProgramListing getListing() {
        return listing;
    }

    public PlannerProperties getPlannerProperties() {
        return plannerItem;
    }

    @Override
    public EpgProgram getEpgProgram() {
        return listing;
    }

    @Override
    public EPGAssetDetails getAsset() {
        return assetDetails;
    }

    public ServiceType getServiceType() {
        // This is the planner entry's service type, and Service_Undefined when there is no entry.
        return getPlannerItem();
    }

    /** The channel id, as getAiringCount. */
    public int getChannel() {
        return getAiringCount();
    }

    /** The live channel URI for SetAVTransportURI, or null without a channel. */
    public String getWatchTvUrl() {
        int channel = getChannel();
        return channel > 0 ? String.format(Locale.UK, "xsi://%x", channel) : null;
    }

    /** The box URI of the planner entry's content, or null without a booking. */
    public String getPlaybackUrl() {
        if (plannerItem == null || plannerItem.bookingRef == null) return null;
        return String.format(Locale.UK, "file://pvr/%X", Long.parseLong(plannerItem.bookingRef.replace("BOOK:", "")));
    }

    /** The last playback position in seconds, or -1 when none is known. */
    public long getLastViewedPosition() {
        // The value is the entry's endTime field as stored.
        return plannerItem != null ? plannerItem.endTime : -1;
    }

    /** Picks the asset's format of that quality, when it has one. */
    public void setVideoFormat(VideoFormat format) {
        // The format is kept even when no variant matches. The search runs over the current
        // asset's list, so after a swap later calls search the chosen variant's own list.
        videoFormat = format;
        if (assetDetails != null && assetDetails.getMultiFormats() != null) {
            for (EPGAssetDetails variant : assetDetails.getMultiFormats()) {
                if (variant.getVideoFormat() == format) {
                    assetDetails = variant;
                    break;
                }
            }
        }
        // The listener is told the planner was updated, so the screen redraws even though only the
        // format changed.
        if (listener != null) listener.onPlannerEvent(PlannerEventType.PLANNER_EVENT_UPDATED);
    }

    // planner entry state

    private boolean hasType(int bookingType) {
        // Booking type codes as the methods below read them: 1 is a reminder, 2 a recording and 4
        // a download.
        return plannerItem != null && plannerItem.recordingType == bookingType;
    }

    public boolean isReminder() {
        return hasType(1);
    }

    public boolean isDownloadEntry() {
        return hasType(4);
    }

    /** A finished recording, which the EPG no longer lists. */
    public boolean isRecordingEntry() {
        // Type 2 with processState 5 and playState 0 counts here; the same entry with playState 2
        // counts instead as isPartRecorded.
        return hasType(2) && plannerItem.processState == 5 && plannerItem.playState != 2;
    }

    public boolean isLinearEntry() {
        return plannerItem != null && plannerItem.seriesId != null && plannerItem.seriesId.startsWith("xsi://");
    }

    public boolean isToBeRecorded() {
        // A failed recording is never counted as still to be recorded.
        return hasType(2) && !plannerItem.failed && plannerItem.processState != 5;
    }

    public boolean isRecordingInProgress() {
        // The booking type is not checked here, so any entry that has not failed and has
        // processState 3 or 4 counts.
        return plannerItem != null && !plannerItem.failed
                && (plannerItem.processState == 3 || plannerItem.processState == 4);
    }

    public boolean isPartRecorded() {
        return plannerItem != null && plannerItem.playState == 2 && plannerItem.processState == 5;
    }

    /** A recording that has content: running or done. */
    public boolean isRecordingPart() {
        // isPlayable and so isInPlanner rely on this check.
        return hasType(2) && (isRecordingInProgress() || plannerItem.processState == 5);
    }

    public boolean isDownloaded() {
        return isDownloadEntry() && plannerItem.isAvailable;
    }

    public boolean isDownloadComplete() {
        return plannerItem != null && plannerItem.recordingStatus == 5;
    }

    public boolean isDownloadedProgram() {
        return isDownloadEntry() && isDownloadComplete();
    }

    public boolean isDownloadingProgram() {
        return isDownloadEntry() && (plannerItem.recordingStatus == 3 || plannerItem.recordingStatus == 4);
    }

    public boolean isOnDemandDownload() {
        return isDownloadEntry() && plannerItem.groupId == null;
    }

    public boolean isOnDemandProgram() {
        return assetDetails != null || isDownloadEntry();
    }

    public boolean isQueuePaused() {
        // One failed recording anywhere in the planner marks every download entry below status 5
        // as paused.
        return isDownloadEntry() && PlannerModel.hasFailedRecordings() && plannerItem.recordingStatus < 5;
    }

    public boolean isCancelled() {
        // The booking type is not checked; for a failed entry, status 5 and above is treated as
        // complete rather than cancelled.
        return plannerItem != null && plannerItem.failed && plannerItem.recordingStatus < 5;
    }

    /** Series-linked. */
    public boolean isFavourite2() {
        return plannerItem != null && plannerItem.isHd;
    }

    /** Series recording and series link are offered. */
    public boolean isDeletable() {
        // When there is a listing it decides alone, and any positive series number, episode number
        // or episode total is enough; otherwise the entry's retryCount decides.
        if (listing != null) return listing.seriesNumber > 0 || listing.episodeNumber > 0 || listing.episodeTotal > 0;
        return plannerItem != null && plannerItem.retryCount > 0;
    }

    public boolean isEst() {
        // Either the asset's buy-to-own flag or the entry's isStored flag is enough.
        return (assetDetails != null && assetDetails.getBTO()) || (plannerItem != null && plannerItem.isStored);
    }

    public boolean isPpv() {
        // The asset's pay-per-view status, or either flag on the planner entry, is enough.
        return (assetDetails != null && assetDetails.getPpv() == PpvStatus.EPG_PPV_TRUE)
                || (plannerItem != null && (plannerItem.isFavourite || plannerItem.isSeries));
    }

    /** A pay-per-view entry that has been watched, so its charge applies. */
    public boolean isPpvCharged() {
        // isRemoteDownloadAvailable returns this.
        return isPpv() && plannerItem != null && plannerItem.viewCount > 0;
    }

    public boolean shouldShowWatchCharges() {
        return isPpv() && plannerItem != null;
    }

    public boolean hasPlayableContent() {
        return assetDetails != null;
    }

    // time

    private long getEndTimeMillis() {
        // The listing's start and length are in seconds: start 1000 and length 1800 give 2,800,000
        // ms. For a planner source, durationMs is used as the end time.
        if (listing != null) return (listing.startTime + listing.lengthSeconds) * 1000L;
        if (plannerItem != null) return plannerItem.durationMs;
        return assetDetails != null ? assetDetails.getAvailEndTime() : 0;
    }

    public boolean isOnAir() {
        long now = System.currentTimeMillis();
        long start = getStartTimeMillis();
        // The interval is half open, from start up to but not including the end. A start of 0
        // means unknown, so it gives false.
        return start > 0 && start <= now && now < getEndTimeMillis();
    }

    public boolean isNearlyOnAir() {
        long now = System.currentTimeMillis();
        long start = getStartTimeMillis();
        // A start 3 minutes ahead is true, exactly 5 minutes ahead is still true, and a start
        // already past is false.
        return start > now && start - now <= NEARLY_ON_AIR_MS;
    }

    public boolean isExpired2() {
        long end = getEndTimeMillis();
        // An end time of 0 is treated as unknown, so the programme does not count as expired.
        return end > 0 && end <= System.currentTimeMillis();
    }

    public boolean isCurrentChannel() {
        // With no channel known, getChannel is 0, which is compared like any other value.
        return Suggestion.getAppComponent().getStbSession().getCurrentChannel() == getChannel();
    }

    // PlannerEventListener

    @Override
    public void onAiringUpdate() {
        // It only tells the listener to show loading; no data changes.
        if (listener != null) listener.onLoading();
    }

    @Override
    public void onPlannerEvent(PlannerProperties plannerProperties, PlannerEventType plannerEventType) {
        // A deleted event clears the entry. Any other event takes the given properties as they
        // are, and ends the pending request.
        plannerItem = plannerEventType == PlannerEventType.PLANNER_EVENT_DELETED ? null : plannerProperties;
        loading = false;
        if (listener != null) listener.onPlannerEvent(plannerEventType);
    }

    @Override
    public void onRelatedUpdate() {
        if (listener != null) listener.onLoaded();
    }

    // ProgramDetailsInfo: the action button flags

    /** The watch button: offline viewing, or a box to watch on. */
    @Override
    public boolean isInPlanner() {
        // The order matters. Offline content is watchable even with no box, and every later check
        // needs the box to be ready.
        if (plannerItem != null && plannerItem.isAvailableOffline) {
            return true;
        }
        if (!SkyPlusUtils.isStbReady()) {
            return false;
        }
        if (plannerItem != null && isPlayable()) {
            return true;
        }
        // A programme on air, or starting within five minutes, is watchable live when its channel
        // is known.
        return (isOnAir() || isNearlyOnAir()) && getChannel() > 0;
    }

    /** The "not on the Go app" text, for a showcase entry that can't be watched there. */
    @Override
    public boolean isRecordable() {
        // A showcase entry is shown as not watchable unless the user is signed in and the entry is
        // available offline.
        return showcase && !(signedIn && plannerItem != null && plannerItem.isAvailableOffline);
    }

    /** The record button. */
    @Override
    public boolean isRecordOffered() {
        // Only listings can be recorded, and only before they end. An existing booking allows it
        // only if it is a reminder or a part recording.
        return listing != null && !isExpired2() && (plannerItem == null || isReminder() || isPartRecorded());
    }

    /** The remind button. */
    @Override
    public boolean isDownloadable() {
        // Only a listing with no booking at all, starting in the future, offers a reminder.
        return listing != null && plannerItem == null && getStartTimeMillis() > System.currentTimeMillis();
    }

    /** The download button. */
    @Override
    public boolean isSeriesRecorded() {
        // With no entry it depends only on having an asset. With an entry, a paused queue, a
        // cancellation or the shared flag offers it.
        if (plannerItem == null) return assetDetails != null;
        return isQueuePaused() || isCancelled() || plannerItem.isShared;
    }

    /** The series link button. */
    @Override
    public boolean isSeriesRecordable() {
        // It needs series data (see isDeletable) and a recording booking, type 2.
        return isDeletable() && hasType(2);
    }

    /** The cancel button. */
    @Override
    public boolean isCancelOffered() {
        return isRecordingInProgress() || isDownloadingProgram();
    }

    /** The delete button. */
    @Override
    public boolean isPurchased() {
        // Delete is hidden while cancel is shown, and for archived entries, which offer restore
        // instead.
        return plannerItem != null && !isCancelOffered() && !PlannerStatus.isArchived(plannerItem);
    }

    /** The archive button. */
    @Override
    public boolean isFree() {
        return plannerItem != null && plannerItem.isStored && !PlannerStatus.isArchived(plannerItem);
    }

    /** The restore button. */
    @Override
    public boolean isInSkyStore() {
        return plannerItem != null && PlannerStatus.isArchived(plannerItem);
    }

    /** The HD/SD choice. */
    @Override
    public boolean isRentable() {
        return assetDetails != null && assetDetails.isMultiFormat();
    }

    // ProgramDetailsInfo: box status icons

    @Override
    public boolean isReminderSet() {
        return isReminder();
    }

    /** Recorded or downloaded content the box can play. */
    @Override
    public boolean isPlayable() {
        return isRecordingPart() || isDownloaded();
    }

    @Override
    public boolean isLocked() {
        return plannerItem != null && plannerItem.isProtected;
    }

    @Override
    public boolean isKept() {
        return plannerItem != null && plannerItem.playable;
    }

    @Override
    public boolean isKeepIconHidden() {
        return isReminder();
    }

    @Override
    public boolean isRecordScheduled() {
        // A running recording shows its own icon, so the scheduled icon is hidden for it.
        return isToBeRecorded() && !isRecordingInProgress();
    }

    @Override
    public boolean isRecordOverride() {
        // Type 2 with priority 2.
        return hasType(2) && plannerItem.priority == 2;
    }

    @Override
    public boolean isSeriesLinked() {
        return isFavourite2();
    }

    @Override
    public boolean isDownloading() {
        return isDownloadingProgram();
    }

    @Override
    public boolean isAvailable() {
        return isDownloaded();
    }

    @Override
    public boolean isRecording() {
        return isRecordingInProgress();
    }

    // ProgramDetailsInfo: airing and related rows

    /** The record icon: a recording is booked. */
    @Override
    public boolean isAvailableNow() {
        return hasType(2);
    }

    /** The reminder icon. */
    @Override
    public boolean isAvailableLater() {
        return isReminder();
    }

    /** The series icon. */
    @Override
    public boolean isFavourite() {
        return isFavourite2();
    }

    // ProgramDetailsInfo: loading and data

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
    }

    @Override
    public void refreshData() {
        reloadPlannerItem();
        // Only a listener that also implements ProgramDetailsListener is told about the reload.
        if (listener instanceof ProgramDetailsListener) {
            ((ProgramDetailsListener) listener).onDetailsLoaded(this);
        }
    }

    @Override
    public void clearCachedData() {
        loading = false;
        // A planner-sourced object keeps its entry, because reloadPlannerItem can only refresh it
        // and not find it again.
        if (!fromPlanner) plannerItem = null;
    }

    @Override
    public EpgProgram getProgramme() {
        return listing;
    }

    @Override
    public EPGAssetDetails getAssetDetails() {
        return assetDetails;
    }

    @Override
    public PlannerProperties getPlannerEntry() {
        return plannerItem;
    }

    @Override
    public ServiceType getPlannerItem() {
        return plannerItem != null ? plannerItem.serviceType : ServiceType.Service_Undefined;
    }

    @Override
    public boolean isCatchUpAvailable() {
        return assetDetails != null && !isExpired2();
    }

    /** Pay-per-view and charged, as isPpvCharged. */
    @Override
    public boolean isRemoteDownloadAvailable() {
        return isPpvCharged();
    }

    /** Pay-per-view, as isPpv. */
    @Override
    public boolean isOnDemand() {
        return isPpv();
    }

    @Override
    public boolean isPartOfSeries() {
        return isDeletable();
    }

    /** The channel id. */
    @Override
    public int getAiringCount() {
        if (listing != null) return listing.channelId;
        // The entry's objectId is parsed as decimal, and a missing or non-numeric value gives 0.
        if (plannerItem != null) return parseInt(plannerItem.objectId);
        return 0;
    }

    /** The channel name. */
    @Override
    public String getStatusText() {
        if (listing != null) return listing.channelName;
        if (assetDetails != null) return assetDetails.getChannelName();
        return plannerItem != null ? plannerItem.imageUrl : null;
    }

    /** The event id. */
    @Override
    public int getDurationMinutes() {
        if (listing != null) return listing.eventId;
        // The entry's subtitle field is parsed with the same rules as objectId.
        return plannerItem != null ? parseInt(plannerItem.subtitle) : 0;
    }

    private static int parseInt(String value) {
        try {
            // null gives 0, and so does a non-numeric string such as "12a".
            return value != null ? Integer.parseInt(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        if (listing != null) return listing.title;
        if (assetDetails != null) return assetDetails.getName();
        // Without any source the title is "", not null.
        return plannerItem != null ? plannerItem.title : "";
    }

    /** A planner entry that stands for this programme. */
    @Override
    public boolean canRecordWithOption(PlannerProperties eventRecord, boolean instantRecord) {
        if (eventRecord == null) return false;
        // An instant record, or a planner-sourced object, matches only the same bookingRef as the
        // entry held.
        if (instantRecord || fromPlanner) {
            return plannerItem != null && plannerItem.bookingRef != null && plannerItem.bookingRef.equals(eventRecord.bookingRef);
        }
        if (listing != null) return isEntryOf(eventRecord, listing);
        return assetDetails != null && eventRecord.groupId != null
                && eventRecord.groupId.equals("xsi://push/" + Integer.toHexString(assetDetails.getPushedProgramId()).toUpperCase());
    }

    /** A planner entry of a related programme. */
    @Override
    public boolean canRecord(PlannerProperties eventRecord) {
        return isEntryOfAny(eventRecord, getRelatedAirings());
    }

    /** A planner entry of another airing. */
    @Override
    public boolean isRecordedAs(PlannerProperties plannerEntry) {
        return isEntryOfAny(plannerEntry, getAirings());
    }

    private static boolean isEntryOfAny(PlannerProperties entry, List<EpgProgram> programmes) {
        if (entry != null) {
            for (EpgProgram programme : programmes) {
                if (isEntryOf(entry, programme)) return true;
            }
        }
        return false;
    }

    private static boolean isEntryOf(PlannerProperties entry, EpgProgram programme) {
        String id = "xsi://" + Integer.toHexString(programme.channelId).toUpperCase() + ";"
                + Integer.toHexString(programme.eventId).toUpperCase();
        return id.equalsIgnoreCase(entry.seriesId);
    }

    @Override
    public URI getImageUri(EpgImageScale scale, EpgImageQuality quality) {
        // A listing must have a non-null image, since its length is read. The boolean tells the
        // settings which kind of image the name belongs to.
        if (listing != null && listing.image.length() > 0) {
            return Suggestion.getAppSettings().getImageUri(true, scale, quality, listing.image);
        }
        if (assetDetails != null && assetDetails.getImageName() != null) {
            return Suggestion.getAppSettings().getImageUri(false, scale, quality, assetDetails.getImageName());
        }
        return null;
    }

    /** The start time line, or "" without a start time. */
    @Override
    public String getSubtitle() {
        long start = getStartTimeMillis();
        // The date is formatted relative to the current time, which is passed in as a second Date.
        return start > 0 ? DateFormatter.formatWithDayPart(new Date(start), new Date(), 27) : "";
    }

    @Override
    public long getStartTimeMillis() {
        // The listing's time is in seconds and is converted to ms; the planner and asset times are
        // used as they are.
        if (listing != null) return listing.startTime * 1000L;
        if (plannerItem != null) return plannerItem.scheduleTime;
        return assetDetails != null ? assetDetails.getBroadcastTime() : 0;
    }

    /** The synopsis, never null. */
    @Override
    public String getProgrammeId() {
        // The listing is checked first, then the asset, then the entry's genre field; the first
        // non-null source wins even when its text is null.
        String synopsis = null;
        if (listing != null) synopsis = listing.description;
        else if (assetDetails != null) synopsis = assetDetails.getDescription();
        else if (plannerItem != null) synopsis = plannerItem.genre;
        return synopsis != null ? synopsis : "";
    }

    /** The episode title. */
    @Override
    public String getChannelId() {
        return assetDetails != null ? assetDetails.getEpisodeTitle() : null;
    }

    /** The first metadata part: the running time. */
    @Override
    public String getImageUrl() {
        // Only the listing and asset are checked. 5400 seconds gives "90 mins", and because of
        // integer division 59 seconds gives null.
        long seconds = listing != null ? listing.lengthSeconds : assetDetails != null ? assetDetails.getDuration() : 0;
        return seconds > 0 ? String.format(Locale.UK, "%d mins", seconds / 60) : null;
    }

    @Override
    public String getContentRating() {
        ParentalRating rating = getRating();
        // The rating must be non-null, since ordinal() is called on it. Ratings with no case here
        // give null.
        switch (EnumSwitchMaps.parentalRatingMap[rating.ordinal()]) {
            case 1:
                return "18";
            case 2:
                return "15";
            case 3:
                return "12";
            case 4:
                return "PG";
            case 5:
                return "U";
            default:
                return null;
        }
    }

    private ParentalRating getRating() {
        if (listing != null) return listing.parentalRating;
        // Without a listing or asset the rating is NOT_SET, which isPinRequired treats as needing
        // no PIN.
        return assetDetails != null ? assetDetails.getParentalRating() : ParentalRating.EPG_PARENTAL_RATING_NOT_SET;
    }

    /** Dolby digital sound. */
    @Override
    public boolean isSeries() {
        // When neither a listing nor an asset is present, audio is null and the result is false.
        AudioType audio = listing != null ? listing.audioType : assetDetails != null ? assetDetails.getAudioFormat() : null;
        return audio == AudioType.EPG_PROGRAM_AUDIO_DIGITAL_SURROUND_SOUND;
    }

    /** High definition. */
    @Override
    public boolean isMovie() {
        if (listing != null) return listing.hd || listing.isHighDefinition;
        // A format chosen with setVideoFormat takes precedence over the asset's own format.
        if (assetDetails != null) return (videoFormat != null ? videoFormat : assetDetails.getVideoFormat()) == VideoFormat.EPG_PROGRAM_VIDEO_HD;
        return plannerItem != null && plannerItem.isSubtitled;
    }

    /** Subtitles. */
    @Override
    public boolean isHd() {
        if (listing != null) return listing.hasSubtitles;
        if (assetDetails != null) return assetDetails.getSubtitles();
        return plannerItem != null && plannerItem.isExpired;
    }

    /** Audio description. */
    @Override
    public boolean isAdult() {
        if (listing != null) return listing.isBlocked;
        if (assetDetails != null) return assetDetails.getAudioDescription();
        return plannerItem != null && plannerItem.isLocked;
    }

    @Override
    public String getGenre() {
        // A listing must have a non-null categories list; the first entry is used.
        return listing != null && !listing.categories.isEmpty() ? listing.categories.get(0) : null;
    }

    @Override
    public String getDescription() {
        return getProgrammeId();
    }

    @Override
    public boolean isWatched() {
        return plannerItem != null && plannerItem.viewCount > 0;
    }

    @Override
    public boolean isExpired() {
        return isExpired2();
    }

    @Override
    public boolean isPremium() {
        return isPpv();
    }

    @Override
    public boolean isKids() {
        // The check uses the channel name from getStatusText, which may be null.
        return SkyPlusUtils.isKidsChannel(getStatusText());
    }

    /** A recording not yet watched, until the planner screen marks it seen. */
    @Override
    public boolean isNew() {
        // isRecordingEntry already excludes playState 2, so part recordings are never new.
        return !dismissed && isRecordingEntry() && !isWatched();
    }

    @Override
    public boolean isRepeat() {
        return false;
    }

    @Override
    public boolean isLive() {
        return isOnAir();
    }

    @Override
    public List<EpgProgram> getAirings() {
        // These airings feed isRecordedAs; the related list below feeds canRecord. Both are empty
        // without a listing.
        return listing != null ? listing.airings : Collections.<EpgProgram>emptyList();
    }

    @Override
    public List<EpgProgram> getRelatedAirings() {
        return listing != null ? listing.relatedPrograms : Collections.<EpgProgram>emptyList();
    }

    @Override
    public boolean isSkyStore() {
        return assetDetails != null && assetDetails.getBTO();
    }

    /** The store status line of a buy-to-keep asset. */
    @Override
    public String getSynopsis() {
        return assetDetails != null ? assetDetails.getProviderName() : null;
    }

    @Override
    public boolean isPinRequired() {
        ParentalRating rating = getRating();
        // Only these two ratings need a PIN.
        return rating == ParentalRating.EPG_PARENTAL_RATING_18 || rating == ParentalRating.EPG_PARENTAL_RATING_MANDATORY_PIN;
    }

    @Override
    public String getChannelName() {
        return getStatusText();
    }
}
