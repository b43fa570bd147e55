/*
 * Turns taps on program-details action buttons and popup entries into set-top-box planner
 * requests, popups and PPV dialogs, and reacts to the results of those requests. onClick switches
 * on the view id: some cases only open a popup from ProgramButtonsPopups or a dialog fragment,
 * others build a request and send it through PlannerActionSender or start a sign-in. Results come
 * back through onRequestSent and onActionRequested, which mark the program's request as pending,
 * send tracking events, handle the PPV transaction ids and clear the pending state.
 * setProgramDetails must be called before any tap, because most cases dereference programDetails
 * without a null check. The popupWindow and actionInProgress fields are shared by every path.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.RemoteTvRequests;
import com.welravel.android.skyplus.component.keypad.PinEntryDialog;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteActivity;
import com.welravel.android.skyplus.component.programdetails.PlannerActionSender;
import com.welravel.android.skyplus.component.programdetails.ScheduleType;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;
import com.welravel.android.skyplus.component.programdetails.PlannerActionListener;
import com.welravel.android.skyplus.component.programdetails.PpvChargesDialog;
import com.welravel.android.skyplus.component.programdetails.PpvMessageDialogFragment;
import com.welravel.android.skyplus.component.programdetails.PpvPriceDialogFragment;
import com.welravel.android.skyplus.component.programdetails.PpvWatchChargesDialogFragment;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsBaseActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsListener;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.clash.ClashType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.ondemand.Branding;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.PpvStatus;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.datatypes.VideoFormat;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.util.Locale;

/**
 * One object serves as the click listener for the buttons, the popups and the dialogs, and as the
 * planner listener for request results, so both kinds of event read and write the same fields.
 */
public final class ButtonHandler implements android.view.View.OnClickListener, PlannerActionListener {
    public static String TV_GUIDE_LABEL = "tv guide";
    /**
     * Holds at most one popup at a time: showPopup dismisses the current one before it stores a
     * new one, and dismissPopup sets the field back to null.
     */
    private PopupWindow popupWindow = null;
    /**
     * The program the buttons act on. Most onClick cases and several onActionRequested cases call
     * methods on it directly, so it must be set first.
     */
    ProgramDetailsData programDetails = null;
    /**
     * Package-visible so that PpvFundsDialog can build its alert on this activity.
     */
    FragmentActivity activity = null;
    PlannerActionSender actionDispatcher = null;
    /**
     * onClick sets this to false at the start of every tap, so it only reflects the latest action.
     * onActionRequested reads it to decide whether a successful result still clears the pending
     * flag.
     */
    boolean actionInProgress = false;
    boolean playbackStarted = false;
    ProgramDetailsListener detailsListener = null;
    private Branding ondemandHelper = null;
    RemoteTvRequests appConfig;

    /*****************************************************************************
     ****************************** Public methods *******************************
     *****************************************************************************/

    public ButtonHandler(final FragmentActivity activity) {
        this.activity = activity;
        // Passes itself, as the PlannerActionListener, to the dispatcher that every planner
        // request in this class goes through.
        actionDispatcher = new PlannerActionSender(this);
        appConfig = new RemoteTvRequests(Suggestion.getTvServicesHelper());
    }

    public void setOndemandHelper(final Branding helper) {
        ondemandHelper = helper;
    }

    /**
     * Reports whether a popup reference is held, not whether it is still on screen; only
     * dismissPopup and showPopup change the reference.
     */
    public boolean isPopupShowing() {
        return this.popupWindow != null;
    }

    public void dismissPopup() {
        // Safe to call at any time: with no popup it does nothing, and a popup that has already
        // closed is only dropped, not dismissed again.
        if(this.popupWindow != null) {
            if(popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            this.popupWindow = null;
        }
    }

    public void setProgramDetails(final ProgramDetailsData data) {
        this.programDetails = data;
    }

    public void setDetailsListener(final ProgramDetailsListener listener) {
        this.detailsListener = listener;
    }

    /*****************************************************************************
     ******************************* Native popups *******************************
     *****************************************************************************/

    private void showPopup(final PopupWindow popup) {
        // A null popup still dismisses the current one, which leaves nothing showing.
        if(this.popupWindow != null) {
            dismissPopup();
        }
        if(popup != null) {
            this.popupWindow = popup;
            // The popup's content view must contain a view with id backgroundLayout, or the next
            // line fails. A tap on that background comes back to onClick, which dismisses the
            // popup.
            final View layout = popupWindow.getContentView().findViewById(R.id.backgroundLayout);
            layout.setOnClickListener(this);
            // Anchored to the decor view at offset 0,0 with no gravity, so the popup's own layout
            // decides where its content sits on screen.
            this.popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    static void trackDownloadRequest(final ButtonHandler handler, final EPGAssetDetails details) {
        String pageName = null;
        try {
            // Any failure, such as a ClassCastException when the activity is not a
            // ProgramDetailsBaseActivity, leaves pageName null, and the event is still tracked.
            pageName = ((ProgramDetailsBaseActivity) handler.activity).getAssetPath();
        } catch (Exception e) {
            // the hosting activity is not always a program details screen
        }
        // Only EPG_PPV_TRUE counts as PPV; every other PpvStatus value is tracked as non-PPV.
        final boolean isPpv = details.getPpv() == PpvStatus.EPG_PPV_TRUE;
        AppHelper.getOnDemandTracker().trackEvent(pageName, "download " + details.getName(), isPpv);
    }

    // The flag is always cleared; the passed value is ignored
    static boolean clearActionInProgress(final ButtonHandler handler, final boolean value) {
        handler.actionInProgress = false;
        return false;
    }

    /*****************************************************************************
     **************************** PlannerActionListener **************************
     *****************************************************************************/

    @Override
    public void onRequestSent() {
        // With no program set, the request is neither marked pending nor followed by the UI-thread
        // runnable.
        if(programDetails != null) {
            programDetails.setRequestPending(true);
        } else {
            return;
        }
        if(detailsListener != null) {
            // Listener callbacks may arrive off the main thread, so the UI work is posted through
            // runOnUiThread.
            activity.runOnUiThread(new PopupDismissRunnable(this));
        }
    }

    @Override
    public void onActionRequested(boolean success, final int trId, final PlannerAction operation) {
        // A transaction id of 0 is reported as null; any other id is reported as its decimal text,
        // e.g. 42 becomes "42".
        String stringError = trId == 0 ? null : String.valueOf(trId);
        // Tracking only. The on-demand cases report the program title and whether it is PPV, while
        // the EPG cases report the id text. Actions with no case here, such as RESUME_RECORDING,
        // send no event.
        switch(operation) {
            case WATCH_TV: {
                AppHelper.getErrorTracker().sendEvent21(stringError);
                break;
            }
            case WATCH_FROM_START_EPG: {
                AppHelper.getErrorTracker().sendValueOne(stringError);
                break;
            }
            case WATCH_FROM_START_ONDEMAND: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "watch from start", false);
                break;
            }
            case WATCH_FROM_START_ONDEMAND_PPV: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "watch from start", true);
                break;
            }
            case WATCH_FROM_PREVIOUS_EPG: {
                AppHelper.getErrorTracker().sendValueTwo(stringError);
                break;
            }
            case WATCH_FROM_PREVIOUS_ONDEMAND: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "watch from previous", false);
                break;
            }
            case WATCH_FROM_PREVIOUS_ONDEMAND_PPV: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "watch from previous", true);
                break;
            }
            case RECORD_ONCE: {
                AppHelper.getErrorTracker().sendValueThree(stringError);
                break;
            }
            case RECORD_SERIES: {
                AppHelper.getErrorTracker().sendValueFour(stringError);
                break;
            }
            case ADD_SERIES_LINK: {
                AppHelper.getErrorTracker().sendValueFive(stringError);
                break;
            }
            case REMOVE_SERIES_LINK: {
                AppHelper.getErrorTracker().sendValueSix(stringError);
                break;
            }
            case CANCEL_RECORDING: {
                AppHelper.getErrorTracker().sendValueSeven(stringError);
                break;
            }
            case CANCEL_DOWNLOAD: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "cancel download", programDetails.isPpv());
                break;
            }
            case DELETE_DOWNLOAD: {
                AppHelper.getOnDemandTracker().trackEvent(programDetails.getTitle(), "delete download", programDetails.isPpv());
                break;
            }
            case REMIND_ONCE: {
                AppHelper.getErrorTracker().sendValueEight(stringError);
                break;
            }
            case REMIND_SERIES: {
                AppHelper.getErrorTracker().sendValueNine(stringError);
                break;
            }
            case ARCHIVE: {
                AppHelper.getErrorTracker().sendPairOne(stringError, programDetails.getTitle());
                break;
            }
            case RESTORE_FROM_ARCHIVE: {
                AppHelper.getErrorTracker().sendPairTwo(stringError, programDetails.getTitle());
                break;
            }
            case WATCH_EST_ITEM_ON_TV: {
                AppHelper.getErrorTracker().sendPairThree(stringError, programDetails.getTitle());
                break;
            }
            // The reminder-to-recording actions reuse the same tracker calls as RECORD_ONCE and
            // RECORD_SERIES.
            case CHANGE_REMINDER_TO_RECORDING: {
                AppHelper.getErrorTracker().sendValueThree(stringError);
                break;
            }
            case CHANGE_REMINDER_TO_RECORDING_SERIES: {
                AppHelper.getErrorTracker().sendValueFour(stringError);
                break;
            }
            default: {
            }
        }
        // These three ids are checked before anything else and skip the pending-flag handling
        // below: 810 and 812 open the price dialog with isHd false and true respectively, and 811
        // posts the funds alert to the UI thread.
        if(trId == 810) {
            showPpvPriceDialog(false);
        } else if(trId == 811) {
            activity.runOnUiThread(new PpvFundsDialog(this));
        } else if(trId == 812) {
            showPpvPriceDialog(true);
        } else if(programDetails == null) {
            return;
        } else if(!actionInProgress && success) {
            return;
        } else {
            // Failed requests reach this branch whatever the flag holds, so an error always clears
            // the pending state and, when a listener is set, posts OpenMediaRemoteRunnable with
            // the result.
            programDetails.setRequestPending(false);
            if(detailsListener != null) {
                activity.runOnUiThread(new OpenMediaRemoteRunnable(this, success, trId));
            }
        }
    }

    /**
     * Used when the box is not ready. The flag is set before sign-in so that the later result goes
     * through the clearing branch of onActionRequested; the callback gets the program and whether
     * to record the series.
     */
    private void startRecordFlow(final ProgramDetailsInfo programDetails, final boolean series) {
        actionInProgress = true;
        Suggestion.getSignInManager().signIn(activity, new RemoteRecordSignInCallback(this, programDetails, series));
    }

    /*****************************************************************************
     ********************************** Actions **********************************
     *****************************************************************************/

    private void setVideoQuality(final VideoFormat quality) {
        programDetails.setVideoFormat(quality);
    }

    /**
     * The dialog reports its choice back to onClick, where the ppv_price_enter_pin and
     * ppv_price_confirm cases handle it.
     */
    void showPpvPriceDialog(final boolean isHd) {
        final PpvPriceDialogFragment dialog = PpvPriceDialogFragment.newInstance(isHd);
        dialog.setConfirmListener(this);
        dialog.show(activity.getSupportFragmentManager(), "ppv_price_dialog_fragment");
    }

    /**
     * chargesApply selects the dialog text; its buttons come back to onClick as the
     * ppv_charges_watch_recording and ppv_charges_delete_recording ids.
     */
    private void showPpvDeleteChargesDialog(final boolean chargesApply) {
        final PpvChargesDialog dialog = PpvChargesDialog.newInstance(chargesApply);
        dialog.setClickListener(this);
        dialog.show(activity.getSupportFragmentManager(), "ppv_delete_charges_dialog_fragment");
    }

    /**
     * True when the program is on demand, downloaded or still downloading; every caller passes the
     * programDetails field. It selects the on-demand variant of a watch or delete action.
     */
    private boolean requiresPayment(final ProgramDetailsData program) {
        final boolean onDemand = programDetails.isOnDemandProgram();
        final boolean downloaded = program.isDownloadedProgram();
        final boolean downloading = program.isDownloadingProgram();
        return onDemand || downloaded || downloading;
    }

    private void watchFromStart() {
        dismissPopup();
        // Nothing is sent, and no flag is set, unless the box is ready and the program has a
        // playback URL.
        if(SkyPlusUtils.isStbReady()) {
            final String ipAddress = programDetails.getPlaybackUrl();
            if(ipAddress != null) {
                final int startTime = 0;
                // The URL gets a literal "&amp;" between parameters, giving
                // "<url>?position=0&amp;speed=1". Locale.UK keeps the number in ASCII digits.
                final String params = String.format(Locale.UK, "%s?position=%d&amp;speed=1", ipAddress, startTime);
                // Order matters: an EST item always uses WATCH_EST_ITEM_ON_TV even when it would
                // also need payment. Paid items then choose the PPV or the plain on-demand action,
                // and the rest use the EPG action.
                if(programDetails.isEst()) {
                    actionDispatcher.playUri(params, PlannerAction.WATCH_EST_ITEM_ON_TV);
                } else if(requiresPayment(programDetails)) {
                    actionDispatcher.playUri(params, programDetails.isPpv() ? PlannerAction.WATCH_FROM_START_ONDEMAND_PPV : PlannerAction.WATCH_FROM_START_ONDEMAND);
                } else {
                    actionDispatcher.playUri(params, PlannerAction.WATCH_FROM_START_EPG);
                }
                // Set only after a request is sent, so onActionRequested clears the pending state
                // even when the request succeeds.
                actionInProgress = true;
                playbackStarted = true;
            }
        }
    }

    private void deleteOrCancelRecording() {
        final PlannerProperties properties = programDetails.getPlannerProperties();
        if(properties != null) {
            final String bookingRef = properties.bookingRef;
            if(bookingRef != null) {
                // Example: a downloaded program with a booking reference is sent as
                // DELETE_DOWNLOAD, while a plain recording is sent as CANCEL_RECORDING. Without a
                // reference nothing is sent, but the popup is still dismissed.
                if(requiresPayment(programDetails)) {
                    actionDispatcher.deleteObject(bookingRef, PlannerAction.DELETE_DOWNLOAD);
                } else {
                    actionDispatcher.deleteObject(bookingRef, PlannerAction.CANCEL_RECORDING);
                }
                actionInProgress = true;
            }
        }
        dismissPopup();
    }

    /**
     * Public entry point used by the archive button when the confirmation preference is off. It
     * needs a planner entry with a booking reference and leaves actionInProgress false.
     */
    public void archiveRecording() {
        final PlannerProperties properties = programDetails.getPlannerProperties();
        if(properties != null) {
            final String bookingRef = properties.bookingRef;
            if(bookingRef != null) {
                actionDispatcher.archiveObject(bookingRef, PlannerAction.ARCHIVE);
                actionInProgress = false;
            }
        }
    }

    /*****************************************************************************
     ********************************* On Click **********************************
     *****************************************************************************/

    @Override
    public void onClick(final View view) {
        // Resets both flags so that a tap which sends nothing leaves no state from an earlier
        // action.
        actionInProgress = false;
        playbackStarted = false;
        switch(view.getId()) {
            case R.id.backgroundLayout:
                dismissPopup();
                break;
            case R.id.action_button_watch_tv: {
                dismissPopup();
                // Playback is sent only when the box is ready and checkChannelChange returns
                // false; when it returns true, nothing is sent.
                if(SkyPlusUtils.isStbReady() && !Suggestion.getClashHandler().checkChannelChange(programDetails.getChannel())) {
                    final String url = programDetails.getWatchTvUrl();
                    if(url != null) {
                        actionDispatcher.playUri(url, PlannerAction.WATCH_TV);
                        actionInProgress = true;
                        playbackStarted = true;
                    }
                }
                break;
            }
            case R.id.action_button_watch_on_sky_go:
                // Acts only when the hosting activity implements ProgramDetailsActionListener;
                // otherwise the tap is ignored and any popup stays open.
                if(activity instanceof ProgramDetailsActionListener) {
                    ProgramDetailsActionListener programDetailsActionListener = (ProgramDetailsActionListener) activity;
                    dismissPopup();
                    programDetailsActionListener.onRetry();
                }
                break;
            case R.id.action_button_watch_start:
                watchFromStart();
                break;
            case R.id.action_button_watch_from_last_viewed: {
                dismissPopup();
                if(SkyPlusUtils.isStbReady()) {
                    final String ipAddress = programDetails.getPlaybackUrl();
                    // The stored position is multiplied by 1000 as a long, e.g. 90 becomes 90000,
                    // which also avoids int overflow for large positions.
                    final long startTime = programDetails.getLastViewedPosition() * 1000L;
                    // A negative position or a missing URL sends nothing; a position of 0 is
                    // allowed and plays from the start.
                    if(ipAddress != null && startTime >= 0) {
                        // startTime is a long, which %d accepts. The same literal "&amp;"
                        // separator is used as when watching from the start.
                        final String params = String.format(Locale.UK, "%s?position=%d&amp;speed=1", ipAddress, startTime);
                        if(programDetails.isEst()) {
                            actionDispatcher.playUri(params, PlannerAction.WATCH_EST_ITEM_ON_TV);
                        } else if(requiresPayment(programDetails)) {
                            actionDispatcher.playUri(params, programDetails.isPpv() ? PlannerAction.WATCH_FROM_PREVIOUS_ONDEMAND_PPV : PlannerAction.WATCH_FROM_PREVIOUS_ONDEMAND);
                        } else {
                            actionDispatcher.playUri(params, PlannerAction.WATCH_FROM_PREVIOUS_EPG);
                        }
                        actionInProgress = true;
                        playbackStarted = true;
                    }
                }
                break;
            }
            case R.id.ppv_charges_watch_recording:
            case R.id.action_button_ppv_watch: {
                watchFromStart();
                break;
            }
            case R.id.ppv_charges_delete_recording:
            case R.id.action_button_delete_recording: {
                deleteOrCancelRecording();
                break;
            }
            case R.id.action_button_cancel_recording: {
                dismissPopup();
                final PlannerProperties properties = programDetails.getPlannerProperties();
                if(properties != null) {
                    // Paid or downloaded content is cancelled as a download and everything else as
                    // a recording; both calls take the whole planner entry rather than only its
                    // reference.
                    if(requiresPayment(programDetails)) {
                        actionDispatcher.cancelDownload(properties);
                    } else {
                        actionDispatcher.cancelRecording(properties);
                    }
                    actionInProgress = false;
                }
                break;
            }
            case R.id.airingsRecordButton: {
                dismissPopup();
                // The record button in the airings list carries the event id in its view tag, and
                // a tap without a tag does nothing. A ready box gets the record popup; otherwise
                // the record-from-list popup is shown.
                final Integer eventId = (Integer) view.getTag();
                if(eventId != null) {
                    if(SkyPlusUtils.isStbReady()) {
                        showPopup(ProgramButtonsPopups.buildRecordPopup(activity, this, programDetails, eventId, ondemandHelper));
                    } else {
                        showPopup(ProgramButtonsPopups.buildRecordFromListPopup(activity, this, programDetails, eventId, ondemandHelper));
                    }
                }
                break;
            }
            case R.id.action_button_record_once: {
                dismissPopup();
                ProgramDetailsInfo info = programDetails;
                // A non-null tag must be a ProgramDetailsInfo, since the cast fails otherwise; it
                // takes precedence over programDetails. With no tag, programDetails is used.
                if((view.getTag() != null) && ((info = (ProgramDetailsInfo) view.getTag()) == null)) {
                    info = programDetails;
                }
                if(SkyPlusUtils.isStbReady()) {
                    final EpgProgram program = info.getEpgProgram();
                    if(program != null) {
                        // A clash found by the handler opens the booking clash resolution instead
                        // of scheduling; the second argument, false here, marks a single
                        // recording.
                        if(Suggestion.getClashHandler().checkRecordingClash(program, false) != null) {
                            ClashManager.launchResolution(ClashType.CLASH_TYPE_BOOKING);
                        } else {
                            // Only this single-recording path sets actionInProgress to true; the
                            // series path below leaves it false.
                            actionDispatcher.scheduleRecording(program, ScheduleType.CREATE_RECORD_SCHEDULE_RECORD, false);
                            actionInProgress = true;
                        }
                    }
                } else {
                    startRecordFlow(info, false);
                }
                break;
            }
            case R.id.action_button_record_series: {
                dismissPopup();
                ProgramDetailsInfo info = programDetails;
                if((view.getTag() != null) && ((info = (ProgramDetailsInfo) view.getTag()) == null)) {
                    info = programDetails;
                }
                if(SkyPlusUtils.isStbReady()) {
                    final EpgProgram program = info.getEpgProgram();
                    if(program != null) {
                        // Same clash check as record once, but with series set to true.
                        if(Suggestion.getClashHandler().checkRecordingClash(program, true) != null) {
                            ClashManager.launchResolution(ClashType.CLASH_TYPE_BOOKING);
                        } else {
                            actionDispatcher.scheduleRecording(program, ScheduleType.CREATE_RECORD_SCHEDULE_RECORD, true);
                            actionInProgress = false;
                        }
                    }
                } else {
                    startRecordFlow(info, true);
                }
                break;
            }
            case R.id.action_button_add_series_link: {
                dismissPopup();
                if(SkyPlusUtils.isStbReady()) {
                    final PlannerProperties properties = programDetails.getPlannerProperties();
                    if(properties != null) {
                        actionDispatcher.setSeriesLink(properties, true);
                        actionInProgress = false;
                    }
                }
                break;
            }
            case R.id.action_button_remove_series_link: {
                dismissPopup();
                if(SkyPlusUtils.isStbReady()) {
                    final PlannerProperties properties = programDetails.getPlannerProperties();
                    if(properties != null) {
                        actionDispatcher.setSeriesLink(properties, false);
                        actionInProgress = false;
                    }
                }
                break;
            }
            case R.id.action_button_resume_download:
            case R.id.action_button_resume_recording: {
                dismissPopup();
                final PlannerProperties properties = programDetails.getPlannerProperties();
                if(properties != null) {
                    actionDispatcher.enableRecordTask(properties, PlannerAction.RESUME_RECORDING);
                    actionInProgress = false;
                }
                break;
            }
            case R.id.action_button_reminder_to_recording: {
                dismissPopup();
                if(SkyPlusUtils.isStbReady()) {
                    final PlannerProperties properties = programDetails.getPlannerProperties();
                    if(properties != null) {
                        if(Suggestion.getClashHandler().checkBookingClash(properties) != null) {
                            ClashManager.launchResolution(ClashType.CLASH_TYPE_BOOKING);
                        } else {
                            // isHd selects CHANGE_REMINDER_TO_RECORDING_SERIES, otherwise
                            // CHANGE_REMINDER_TO_RECORDING. The clash check runs first and, on a
                            // clash, opens the resolution screen without converting.
                            if(properties.isHd) {
                                actionDispatcher.scheduleFromPlanner(properties, PlannerAction.CHANGE_REMINDER_TO_RECORDING_SERIES);
                            } else {
                                actionDispatcher.scheduleFromPlanner(properties, PlannerAction.CHANGE_REMINDER_TO_RECORDING);
                            }
                            actionInProgress = false;
                        }
                    }
                }
                break;
            }
            case R.id.action_button_delete_reminder: {
                dismissPopup();
                final PlannerProperties properties = programDetails.getPlannerProperties();
                if(properties != null) {
                    actionDispatcher.deleteObject(properties.bookingRef, PlannerAction.CANCEL_REMINDER);
                    actionInProgress = false;
                }
                break;
            }
            case R.id.action_button_cancel_download: {
                dismissPopup();
                final PlannerProperties properties = programDetails.getPlannerProperties();
                if(properties != null) {
                    // On-demand downloads are deleted by booking reference as CANCEL_DOWNLOAD;
                    // other entries are cancelled as a recording.
                    if(programDetails.isOnDemandDownload()) {
                        actionDispatcher.deleteObject(properties.bookingRef, PlannerAction.CANCEL_DOWNLOAD);
                    } else {
                        actionDispatcher.cancelRecording(properties);
                    }
                    actionInProgress = false;
                }
                break;
            }
            case R.id.action_button_cancel: {
                showPopup(ProgramButtonsPopups.buildCancelPopup(activity, this, ondemandHelper));
                break;
            }
            case R.id.action_button_remind_once: {
                dismissPopup();
                final ProgramListing listing = programDetails.getListing();
                if(listing != null) {
                    actionDispatcher.scheduleRecording(listing, ScheduleType.CREATE_RECORD_SCHEDULE_REMIND, false);
                    actionInProgress = false;
                }
                break;
            }
            case R.id.action_button_remind_series: {
                dismissPopup();
                final ProgramListing listing = programDetails.getListing();
                if(listing != null) {
                    actionDispatcher.scheduleRecording(listing, ScheduleType.CREATE_RECORD_SCHEDULE_REMIND, true);
                    actionInProgress = false;
                }
                break;
            }
            case R.id.action_button_series_link: {
                showPopup(ProgramButtonsPopups.buildSeriesLinkPopup(activity, this, programDetails, ondemandHelper));
                break;
            }
            case R.id.action_button_restore: {
                showPopup(ProgramButtonsPopups.buildRestorePopup(activity, this, ondemandHelper));
                break;
            }
            case R.id.action_button_restore_recording: {
                final PlannerProperties properties = programDetails.getPlannerProperties();
                if(properties != null && properties.bookingRef != null) {
                    actionDispatcher.enableRecordTask(properties, PlannerAction.RESTORE_FROM_ARCHIVE);
                    actionInProgress = false;
                }
                dismissPopup();
                break;
            }
            case R.id.action_button_download: {
                showPopup(ProgramButtonsPopups.buildDownloadPopup(activity, this, programDetails, ondemandHelper));
                break;
            }
            case R.id.action_button_remote_download: {
                dismissPopup();
                EPGAssetDetails assetDetails = programDetails.getAssetDetails();
                if(assetDetails != null) {
                    // Marks the action as in progress before sign-in, so the download result
                    // clears the pending flag; with no asset details no sign-in is started.
                    actionInProgress = true;
                    Suggestion.getSignInManager().signIn(activity, new RemoteDownloadSignInCallback(this, assetDetails));
                }
                break;
            }
            case R.id.action_button_download_to_stb: {
                dismissPopup();
                EPGAssetDetails assetDetails = programDetails.getAssetDetails();
                // Unlike the remote download case, sign-in starts even when assetDetails is null,
                // with ProgramButtonsPopups acting as the sign-in callback.
                Suggestion.getSignInManager().signIn(activity, new ProgramButtonsPopups(this, assetDetails));
                break;
            }
            case R.id.action_button_download_to_sky_go:
                if(activity instanceof ProgramDetailsActionListener) {
                    ProgramDetailsActionListener programDetailsActionListener = (ProgramDetailsActionListener) activity;
                    dismissPopup();
                    programDetailsActionListener.onDismiss();
                }
                break;
            case R.id.action_button_record: {
                // Box readiness decides which popup opens: the reminder popup when the box is
                // ready, the record-without-tag popup otherwise.
                if(SkyPlusUtils.isStbReady()) {
                    showPopup(ProgramButtonsPopups.buildReminderPopup(activity, this, programDetails, ondemandHelper));
                } else {
                    showPopup(ProgramButtonsPopups.buildRecordNoTagPopup(activity, this, programDetails, ondemandHelper));
                }
                break;
            }
            case R.id.action_button_remind:
                showPopup(ProgramButtonsPopups.buildRemindOncePopup(activity, this, programDetails, ondemandHelper));
                break;
            case R.id.action_button_hd: {
                setVideoQuality(VideoFormat.EPG_PROGRAM_VIDEO_HD);
                break;
            }
            case R.id.action_button_sd: {
                setVideoQuality(VideoFormat.EPG_PROGRAM_VIDEO_SD);
                break;
            }
            case R.id.action_button_archive:
                // The preference defaults to true, so the confirmation dialog is shown until the
                // preference is stored as false; the dialog gets this handler as its listener.
                if(Suggestion.getAccount().getBooleanPreference("should_show_archive_confirmation_dialog", true)) {
                    final ArchiveConfirmationDialog dialog = new ArchiveConfirmationDialog();
                    dialog.setListener(this);
                    dialog.show(activity.getSupportFragmentManager(), ArchiveConfirmationDialog.TAG);
                } else {
                    archiveRecording();
                }
                break;
            case R.id.action_button_delete:
                // The checks run in order. Example: a charged PPV program with the charges-apply
                // preference set to false fails the first test, and also fails the second because
                // it is charged, so the plain delete popup opens.
                if(Suggestion.getAccount().getBooleanPreference("should_show_ppv_charges_apply_dialog", true) && programDetails.isPpv() && programDetails.isPpvCharged()) {
                    showPpvDeleteChargesDialog(true);
                } else if(Suggestion.getAccount().getBooleanPreference("should_show_ppv_charges_none_dialog", true) && programDetails.isPpv() && !programDetails.isPpvCharged()) {
                    showPpvDeleteChargesDialog(false);
                } else {
                    showPopup(ProgramButtonsPopups.buildDeletePopup(activity, this, programDetails, ondemandHelper));
                }
                break;
            case R.id.action_button_watch:
                // Only an uncharged PPV program gets a charges or message dialog; charged PPV
                // programs and non-PPV programs go straight to the watch popup.
                if(programDetails.isPpv() && !programDetails.isPpvCharged()) {
                    if(Suggestion.getAccount().getBooleanPreference("should_show_ppv_watch_charges_dialog", true) && programDetails.shouldShowWatchCharges()) {
                        final ServiceType type = programDetails.getServiceType();
                        final boolean isTimeShift = type == ServiceType.Service_NVOD_Timeshift;
                        // NVOD timeshift services get the 24-hour expiry text and every other
                        // service type gets the 48-hour one.
                        final String notAvailableMsg = isTimeShift ?
                                                               activity.getString(R.string.ppv_charges_watch_expiry_24) :
                                                               activity.getString(R.string.ppv_charges_watch_expiry_48);
                        // The label reads "Downloaded" only once the download is complete; a
                        // program still in progress is shown as "Downloading".
                        final String downloadState = programDetails.isDownloadComplete() ? "Downloaded" : "Downloading";
                        final PpvWatchChargesDialogFragment dialogFragment = PpvWatchChargesDialogFragment.newInstance(downloadState, notAvailableMsg);
                        dialogFragment.setActionListener(this);
                        dialogFragment.show(activity.getSupportFragmentManager(), "ppv_watch_charges_dialog_fragment");
                    } else {
                        final boolean isTimeShift = programDetails.getServiceType() == ServiceType.Service_NVOD_Timeshift;
                        final PpvMessageDialogFragment dialogFragment = PpvMessageDialogFragment.newInstance(isTimeShift);
                        dialogFragment.setActionListener(this);
                        dialogFragment.show(activity.getSupportFragmentManager(), "ppv_message_dialog_fragment");
                    }
                } else {
                    showPopup(ProgramButtonsPopups.buildWatchPopup(activity, this, programDetails, ondemandHelper));
                }
                break;
            case R.id.ppv_price_enter_pin: {
                // The dialog closes when the box plays this booking, so it gets the booking id.
                final String bookingId = programDetails.getPlannerEntry() != null ? programDetails.getPlannerEntry().bookingRef : null;
                // bookingId is null when the program has no planner entry.
                final PinEntryDialog dialog = PinEntryDialog.newInstance(true, bookingId);
                dialog.show(activity.getSupportFragmentManager(), "keypad_dialog_fragment");
                break;
            }
            case R.id.ppv_price_confirm: {
                // Sends this command code to the box through the STB client, then calls
                // AppHelper.createChannelListIntent with MediaRemoteActivity.
                Suggestion.getAppComponent().getStbClient().sendVncCommand(57345);
                AppHelper.createChannelListIntent(activity, MediaRemoteActivity.class, false);
                break;
            }
            default: {
            }
        }
    }
}
