/*
 * Holds the media remote screen's state for the set-top box and relays the screen's commands to
 * the playback model. When an observer registers, it resolves what is playing (the live channel
 * number, or the planner booking for recorded playback), requests listings for that channel and
 * subscribes to playback and planner changes. A listings result for the channel still playing
 * fills the displayed name and times from the current slot, then starts a programme details
 * request; the details are stored and announced to observers when they arrive. Channel changes
 * made through tuneToChannel first go to the clash checker.
 */
package com.welravel.android.skyplus.component.mediaremote;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.component.mvc_base.SharedBaseModel;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsViewCallback;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.shared.loaders.ListingsLoader;
import com.welravel.android.skyplus.shared.loaders.RecsCallback;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.guide.ProgrammeSchedule;
import com.welravel.android.skyplus.shared.guide.TimeSlot;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.channel.genre.ImageUrlBuilder;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.download.DownloadResponse;
import com.welravel.tvservices.sources.EPGProgramSource;

import java.util.ArrayList;
import java.util.Date;

public final class MediaRemoteModel extends SharedBaseModel<Void> implements RecsCallback, EPGProgramSource.EPGProgramSourceCallback {
    private final PlaybackModel setTopBox;
    private final StbPlannerModel stbEventSource;
    private final ClashManager clashChecker;
    private final ChannelManager channelNavigator;
    private final HttpDownloader requestManager;
    private final EPGProgramSource programSource;
    private ProgramDetailsViewCallback programDetailsCallback;
    private final ImageUrlBuilder eventIdBuilder;
    private final PlannerModel plannerService;

    /**
     * Id the displayed data belongs to: the channel number string set by onResult, or the planner
     * booking reference for playback; null until resolved, which isChannelUnset reports.
     */
    private String currentChannelId;
    /**
     * Raw string from the listings' current slot; getEventId parses it and gives -1 when it is
     * missing or not a number.
     */
    private String eventId;
    /**
     * Empty rather than null, because the view sets this as text directly.
     */
    private String channelName = "";
    /**
     * Empty means no times are known; the view hides the times text while its length is 0.
     */
    private String programmeTimes = "";
    /**
     * 0 until set; loadProgrammeList only sends a request for a positive value, so the -1 from a
     * disconnected box also sends nothing.
     */
    private int channelNumber;
    private String channelDescription;

    /**
     * Set to null on each listings result and refilled when details arrive, so the view sees no
     * details between the two.
     */
    private ProgramDetailsData programDetails;

    /**
     * Attached to the playback model, and viewListener to the planner source, only between
     * registerObserver and removeObserver.
     */
    private final ModelRefreshListener stateListener = new ModelRefreshListener(this);
    private final ModelStopListener viewListener = new ModelStopListener(this);

    public MediaRemoteModel(final SharedState state, final PlaybackModel playbackModel,
                            final PlannerModel plannerService, final StbPlannerModel stbPlannerModel,
                            final ClashManager clashChecker, final ImageUrlBuilder eventIdBuilder,
                            final EPGProgramSource programSource, final ChannelSelection channelSelection
    ) {
        super(state);
        setTopBox = playbackModel;
        stbEventSource = stbPlannerModel;
        this.clashChecker = clashChecker;
        this.plannerService = plannerService;
        // Used here only by loadProgrammeList.
        requestManager = state.newBouquetModel();
        this.eventIdBuilder = eventIdBuilder;
        this.programSource = programSource;
        channelNavigator = new ChannelManager(channelSelection);
    }

    /**
     * Requests listings for channelNumber alone; the ListingsLoader is built with this model as
     * its callback, and onResult handles the response.
     */
    final void loadProgrammeList() {
        if (channelNumber > 0) {
            final ArrayList<Integer> channelIds = new ArrayList<>();
            channelIds.add(channelNumber);
            final ListingsLoader channelsRequest = new ListingsLoader(this);
            final String requestUrl = eventIdBuilder.getChannelsUrl(channelIds, Suggestion.getOnDemandService().isSmartSwap());
            requestManager.get(channelsRequest, requestUrl, channelIds);
        }
    }

    /**
     * In live TV, the channel number as a string ("-1" when the box is not connected); otherwise
     * the planner booking id, which can be null.
     */
    private String resolveChannelId() {
        return setTopBox.isLiveTv() ? Integer.toString(getLiveChannelNumber()) : setTopBox.getPlannerBookingId();
    }

    private int getLiveChannelNumber() {
        final boolean connected = stbEventSource.updateConnectionState();
        if (connected) {
            return setTopBox.getCurrentChannel();
        }
        // -1 stands for no connection; tuneToAdjacentChannel and loadProgrammeList only act on
        // positive numbers.
        return -1;
    }

    /**
     * Returns early when the resolved id equals currentChannelId, with null matching null.
     * Otherwise it clears the id, name and times, then refills them from the live channel or the
     * planner entry. In live mode currentChannelId stays null until onResult matches it, so each
     * refresh before that clears again. For example, resolved "101" with current "101" returns,
     * while resolved "102" clears and reloads.
     */
    final void refreshChannelState() {
        final String channelId = resolveChannelId();
        if (channelId == null ? currentChannelId == null : channelId.equals(currentChannelId)) {
            return;
        }
        currentChannelId = null;
        channelName = "";
        programmeTimes = "";
        if (setTopBox.isLiveTv()) {
            channelNumber = getLiveChannelNumber();
            // Live channels carry no description, so the view's logo lookup and content
            // description get null.
            channelDescription = null;
        } else {
            final String bookingId = setTopBox.getPlannerBookingId();
            if (bookingId != null) {
                final PlannerProperties item = PlannerModel.findItemByBookId(bookingId);
                if (item != null) {
                    currentChannelId = item.bookingRef;
                    channelName = item.title;
                    channelDescription = item.imageUrl;
                    programmeTimes = "";
                    // objectId must be numeric when present, or parseInt throws
                    // NumberFormatException; when it is null the previous channelNumber is kept.
                    if (item.objectId != null) {
                        channelNumber = Integer.parseInt(item.objectId);
                    }

                    AppHelper.getNewSeriesTracker().trackPlanned(channelName, item.imageUrl);
                }
            }
        }
    }

    /**
     * Formats epoch milliseconds with the DateFormatter style and lowercases the markers, so a
     * formatted "PM" becomes "pm".
     */
    private static String formatTime(long date) {
        return DateFormatter.getInstance().formatForStyle(new Date(date), Integer.valueOf(14)).replace("AM", "am").
                replace("PM", "pm");
    }

    @Override
    public final void onError(int errorCode, String returnRequest) {
    }

    /**
     * Acts only when details exist without a planner entry: it rebuilds them from the same
     * broadcast info, reattaches the callback and refreshes. Before any details arrive it does
     * nothing.
     */
    public final void showProgrammeDetails() {
        if (programDetails != null && programDetails.getPlannerEntry() == null) {
            programDetails = new ProgramDetailsData(programDetails.getBroadcastInfo());
            programDetails.setListener(programDetailsCallback);
            programDetails.refreshData();
        }
    }


    /**
     * Results for any channel other than the one now resolved are ignored, so a response that
     * arrives after a channel change is dropped.
     */
    @Override
    public final void onResult(Integer channelId, ProgrammeSchedule requestReturn) {
        final String channelIdString = Integer.toString(channelId);
        if (channelIdString.equals(resolveChannelId())) {
            currentChannelId = channelIdString;

            eventId = requestReturn.getTitle(TimeSlot.NOW);
            channelName = requestReturn.getSynopsis(TimeSlot.NOW);
            // The times run from the current slot's start to the next slot's start, giving
            // formatted start, " - ", formatted end.
            long beginning = requestReturn.getStartTime(TimeSlot.NOW);
            long ending = requestReturn.getStartTime(TimeSlot.NEXT);
            programmeTimes = formatTime(beginning) + " - ";
            programmeTimes += formatTime(ending);

            // Sets the planner's selected booking id to currentChannelId, which now holds the
            // channel number string.
            clearPlannerChannel();

            // Dropped so the view does not show the previous programme's recording state while the
            // new request is pending.
            programDetails = null;

            // Both bouquet values are parsed as ints; a non-numeric value throws
            // NumberFormatException.
            final int showBlockLimit = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getFirst());
            final int ndsLocationCode = Integer.parseInt(Suggestion.getOnDemandService().getBouquetSelection().getSecond());

            // The reply comes to onProgramDetailsReceived; an event id that failed to parse is
            // sent as -1.
            programSource.requestProgramDetails(this, getLiveChannelNumber(), getEventId(),
                    showBlockLimit, ndsLocationCode, false, this);

            // Observers are told before the details arrive, so the name and times show at once.
            notifyObserver(null);
        }
    }

    /**
     * The view treats mode 4 as play: any other mode (pause or a trick-play speed) is set back to
     * 4, and mode 4 itself pauses.
     */
    public final void toggleMode() {
        if (setTopBox.getPlaySpeed() != 4) {
            setTopBox.setNormalSpeed(4);
        } else {
            setTopBox.pause();
        }
    }

    /**
     * Tunes to the first channel of the neighbouring genre in the direction upOrDown; the
     * navigator's id goes through parseInt, so a non-numeric id throws NumberFormatException.
     */
    public final void tuneToNextGenre(int upOrDown) {
        new StringBuilder("tuneToFirstChannelInNextGenre: ").append(upOrDown);
        int currentChannel = getLiveChannelNumber();
        String firstChannelIdInNextGenre = channelNavigator.getNextGenreFirstChannelId(String.
                valueOf(currentChannel), upOrDown);
        new StringBuilder("firstChannelIdInNextGenre: ").append(firstChannelIdInNextGenre);
        tuneToChannel(Integer.parseInt(firstChannelIdInNextGenre));
    }

    /**
     * Moves one step in the navigator's channel order; nothing happens when the box reports no
     * channel (-1) or the navigator returns "-1".
     */
    public final void tuneToAdjacentChannel(int upOrDown) {
        int currentLiveChannel = getLiveChannelNumber();
        new StringBuilder("sendWatchNextChannel direction: ").append(upOrDown);
        new StringBuilder("*current live channel: ").append(currentLiveChannel);
        if (currentLiveChannel > 0) {
                String nextChannel = channelNavigator.getChannelIdAtOffset(
                        String.valueOf(currentLiveChannel), upOrDown);
            new StringBuilder("*next channel to switch to is: ").append(nextChannel);
            if (!"-1".equals(nextChannel)) {
                tuneToChannel(Integer.parseInt(nextChannel));
            }
        }
    }

    /**
     * Maps a dialled channel number to its EPG channel id; an empty id means no match, and then
     * nothing is tracked or tuned.
     */
    public final void tuneToChannelNumber(int channelNumber) {
        new StringBuilder("tuneToChannelByChannelNumber: ").append(channelNumber);
        final String channelId = channelNavigator.getChannelIdForEpg(String.valueOf(channelNumber));
        new StringBuilder("channelId match is: ").append(channelId);
        if (!"".equals(channelId)) {
            // Tracking records the name shown now, which still belongs to the channel before the
            // change.
            AppHelper.getNewSeriesTracker().trackLinear(channelName, "" + channelNumber);
            tuneToChannel(Integer.parseInt(channelId));
        }
    }

    /**
     * refreshChannelState must run before loadProgrammeList, which reads the channelNumber it
     * sets; removeObserver detaches the two listeners added here.
     */
    @Override
    public final void registerObserver(ResultCallback<Void> observer) {
        super.registerObserver(observer);
        refreshChannelState();
        loadProgrammeList();
        setTopBox.registerObserver(stateListener);
        stbEventSource.registerObserver(viewListener);
    }

    @Override
    public final void removeObserver(ResultCallback<Void> observer) {
        super.removeObserver(observer);
        setTopBox.removeObserver(stateListener);
        stbEventSource.removeObserver(viewListener);
    }

    public final int getStbMode() {
        return setTopBox.getPlaySpeed();
    }

    public final void sendSelectCommand() {
        setTopBox.speedDown();
    }

    /**
     * The switch is sent only when checkChannelChange returns false; a true result leaves the box
     * on its channel.
     */
    public final void tuneToChannel(int newChannelNumber) {
        if (!clashChecker.checkChannelChange(newChannelNumber)) {
            setTopBox.switchChannel(newChannelNumber);
        }
    }

    public final void sendBackCommand() {
        setTopBox.rewindSpeed();
    }

    /**
     * Goes straight to setChannel, without the clash check that tuneToChannel makes.
     */
    public final void sendChannelNumberKey(int number) {
        setTopBox.setChannel(number);
    }

    public final void sendChannelUpCommand() {
        setTopBox.speedUp();
    }

    public final void sendChannelDownCommand() {
        setTopBox.setPlaySpeed();
    }

    public final void sendPlayPauseCommand() {
        setTopBox.play();
    }

    public final String getStbChannelId() {
        return setTopBox.getPlannerBookingId();
    }

    public final String getChannelName() {
        return channelName;
    }

    public final String getProgrammeTimes() {
        return programmeTimes;
    }

    public final int getLiveChannel() {
        return getLiveChannelNumber();
    }

    public final int getChannelNumber() {
        return channelNumber;
    }

    public final String getChannelDescription() {
        return channelDescription;
    }

    /**
     * True until refreshChannelState or onResult records an id, and again after each refresh that
     * clears it.
     */
    public final boolean isChannelUnset() {
        return currentChannelId == null;
    }

    @Override
    public final void onProgramDetailsReceived(ProgramListing programListing, DownloadResponse downloadResponse) {
        // A null listing is ignored, which leaves programDetails null after the reset in onResult.
        if (programListing != null) {
            programDetails = new ProgramDetailsData(programListing);
            programDetails.setListener(programDetailsCallback);
            programDetails.refreshData();
            notifyObserver(null);
        }
    }

    public final void setProgrammeDetailsCallback(ProgramDetailsViewCallback callback) {
        programDetailsCallback = callback;
    }

    /**
     * Gives -1 when eventId is null or not an integer, because the parse exception is caught.
     */
    public final int getEventId() {
        int result = -1;
        try {
            result = Integer.parseInt(eventId);
        } catch (final Exception e) {
            new StringBuilder("Failed to parse event ID,").append(eventId);
        }
        return result;
    }

    public final boolean isLiveMode() {
        return setTopBox.isLiveTv();
    }

    /**
     * Sets the planner's selected booking id to currentChannelId, which can be null.
     */
    public final void clearPlannerChannel() {
        plannerService.setSelectedBookId(currentChannelId);
    }

    public final PlannerProperties getPlannerEntry() {
        return plannerService.getSelectedItem();
    }

    public final boolean isStandby() {
        return setTopBox.isStopped();
    }

    public final boolean isPlaybackReady() {
        return setTopBox.isConnected();
    }

    /**
     * This app is the box's one media remote: 1 while the box is connected, else 0.
     */
    public final int getLinkedRemoteCount() {
        return isPlaybackReady() ? 1 : 0;
    }

    /**
     * The friendly name of the connected box, or null when none is connected.
     */
    public final String getName() {
        return Suggestion.getStbHelper().getCurrentDeviceName();
    }

    public final ProgramDetailsData getProgrammeDetails() {
        return programDetails;
    }

    /**
     * Closes only programme details requests made through programSource; listings requests sent
     * through requestManager are not included.
     */
    public final void cancelPendingRequests() {
        programSource.closePendingRequests(this);
    }

    final boolean isStbConnected() {
        return stbEventSource.updateConnectionState();
    }
}
