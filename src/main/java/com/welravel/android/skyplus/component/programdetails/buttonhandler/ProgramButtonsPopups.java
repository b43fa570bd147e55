/*
 * Builds full-screen PopupWindows of program action buttons from one shared layout. Each static
 * build method inflates a fresh copy through inflateButtonsView, makes visible only the buttons
 * that fit the program's state, points them all at the caller's single click listener and applies
 * branding backgrounds. Buttons a method never touches keep whatever the layout gives them. Most
 * titles gain the current box name through getOnSuffix when more than one box is known. An
 * instance also serves as the sign-in listener for a purchase: a successful sign-in runs a channel
 * selection whose PurchaseResultCallback reads owner and assetDetails back from this object.
 */
package com.welravel.android.skyplus.component.programdetails.buttonhandler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.signin.SignInListener;
import com.welravel.android.skyplus.component.signin.SignInResult;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.tracking.AppHelper;
import com.welravel.ondemand.Branding;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.ProgramListing;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.util.List;

public class ProgramButtonsPopups implements SignInListener {

    /**
     * Package-visible: PurchaseResultCallback reads the program details, activity, action
     * dispatcher and price dialog through it.
     */
    final ButtonHandler owner;
    /**
     * Asset the purchase concerns; PurchaseResultCallback does nothing at all when this is null.
     */
    final EPGAssetDetails assetDetails;

    ProgramButtonsPopups(ButtonHandler buttonHandler, EPGAssetDetails assetDetails) {

        owner = buttonHandler;
        this.assetDetails = assetDetails;
    }

    /**
     * Runs the channel selection for the rule id of the owner's program details, not of
     * assetDetails. It passes the sign-in result on so the callback can check entitlement before
     * deciding whether the download starts.
     */
    @Override
    public final void onSuccess(SignInResult result) {
        ChannelSelection.selectWithSignIn(owner.programDetails.getRuleId(), owner.activity,
                new PurchaseResultCallback(this, result));
    }

    /**
     * Only a long toast is shown; nothing is selected or downloaded and no owner state changes.
     */
    @Override
    public final void onFailure() {
        Toast.makeText(owner.activity, R.string.error_not_signed_in, Toast.LENGTH_LONG).show();
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the view carries no parent layout
     * params and the PopupWindow built from it sets the size. The branding background image goes
     * on the inner action_buttons_background view, not on the root.
     */
    private static View inflateButtonsView(final Activity activity, Branding branding) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View actionButtons = inflater.inflate(R.layout.program_action_button_options_layout, null, false);
        final View background = actionButtons.findViewById(R.id.action_buttons_background);

        if (branding != null && activity != null) {
            ProgramButtonsPopups.setDrawableBackground(activity,
                    branding.getProgramDetailsBackgroundImage(), background);
        }

        return actionButtons;
    }

    /**
     * MATCH_PARENT in both directions makes the popup cover the whole window it is shown over.
     */
    private static PopupWindow createPopupWindow(final View buttonsView) {
        return new PopupWindow(buttonsView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    }

    // box name appended to button titles, or null when it is not shown
    private static String getOnSuffix(final Activity activity) {
        activity.getApplication();
        // The box list is read on every call, so each popup reflects the current box. The name
        // tells the boxes apart, so it is shown only when more than one is known.
        return Suggestion.getAppComponent().getStbHelper().getDeviceCount() > 1
                ? Suggestion.getAppComponent().getStbHelper().getCurrentDeviceName()
                : null;
    }

    /**
     * Acts only when the sign-in manager reports a signed-in user. It then calls signIn with a
     * ButtonTitleListener, passing it the view and the button ids; what happens to those buttons
     * is up to that listener. When nobody is signed in, the buttons keep their layout text. Ids of
     * buttons that were not made visible may be passed as well, as the record popups do for the
     * series button.
     */
    private static void highlightButtons(final Activity activity, final View view, final int... buttonIds) {
        if (Suggestion.getSignInManager().isSignedIn()) {
            Suggestion.getSignInManager().signIn(activity, new ButtonTitleListener(buttonIds, view, activity));
        }
    }

    /**
     * Takes the drawable name from the branding; a null branding or activity leaves the button's
     * layout background as it is.
     */
    private static void applyButtonBackground(final Activity activity, final Branding branding, final Button actionButton) {
        if (branding != null && activity != null) {
            setDrawableBackground(activity, branding.getProgramDetailsButtonBackgroundResource(), actionButton);
        }
    }

    /**
     * Looks the name up as a drawable in the package named by getResourcePackageName.
     * getIdentifier returns 0 for an unknown name, and then, as for a null or empty name or a null
     * view, nothing changes.
     */
    private static void setDrawableBackground(final Activity activity, final String uri, final View view) {
        if (activity != null && uri != null && uri.length() > 0) {
            final int drawable = activity.getResources().getIdentifier(uri, "drawable", SkyPlusUtils.getResourcePackageName());
            if (drawable != 0 && view != null) {
                // setBackgroundResource can replace the view's padding with the drawable's own
                // padding. The four values are therefore read first and put back afterwards,
                // keeping the layout spacing whatever image the branding picks.
                final int paddingTop = view.getPaddingTop();
                final int paddingBottom = view.getPaddingBottom();
                final int paddingLeft = view.getPaddingLeft();
                final int paddingRight = view.getPaddingRight();
                view.setBackgroundResource(drawable);
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
        }
    }

    /**
     * Record popup for one entry of the program's airings list. The chosen airing is copied into a
     * ProgramListing and wrapped in a new ProgramDetailsData, which becomes the tag of each record
     * button so the shared click listener can read the airing from the clicked view.
     */
    public static PopupWindow buildRecordFromListPopup(final Activity activity, final View.OnClickListener listener,
                                                       final ProgramDetailsData programDetails, final int position, final Branding branding) {

        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final List<EpgProgram> airings = programDetails.getAirings();

        if (airings != null) {
            // With no airings, or a position at or past the end (size 3, position 3), no record
            // button is shown. The popup is still returned and highlightButtons still runs.
            if (position < airings.size()) {
                final EpgProgram epgProgram = airings.get(position);
                final ProgramListing listing = new ProgramListing();
                listing.copyFrom(epgProgram);
                final ProgramDetailsData listingDetails = new ProgramDetailsData(listing);

                final Button recordOnce = (Button) buttonsView.findViewById(R.id.action_button_record_once);

                recordOnce.setVisibility(View.VISIBLE);
                recordOnce.setOnClickListener(listener);
                recordOnce.setTag(listingDetails);
                applyButtonBackground(activity, branding, recordOnce);

                // The series button depends on the whole program's isDeletable, not on the copied
                // airing; buildRecordPopup checks the airing instead.
                if (programDetails.isDeletable()) {
                    final Button recordSeries = (Button) buttonsView.findViewById(R.id.action_button_record_series);

                    recordSeries.setVisibility(View.VISIBLE);
                    recordSeries.setOnClickListener(listener);
                    recordSeries.setTag(listingDetails);
                    applyButtonBackground(activity, branding, recordSeries);
                }
            }
        }

        highlightButtons(activity, buttonsView, R.id.action_button_record_once, R.id.action_button_record_series);

        return popupWindow;
    }

    /**
     * Same record buttons as buildRecordFromListPopup, but for the program itself rather than one
     * airing. Tags are null, so the listener gets no airing details from the clicked view.
     */
    public static PopupWindow buildRecordNoTagPopup(final Activity activity, final View.OnClickListener listener,
                                                    final ProgramDetailsData programDetails, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final Button recordOnce = (Button) buttonsView.findViewById(R.id.action_button_record_once);

        recordOnce.setVisibility(View.VISIBLE);
        recordOnce.setOnClickListener(listener);
        recordOnce.setTag(null);
        applyButtonBackground(activity, branding, recordOnce);

        if (programDetails.isDeletable()) {
            final Button recordSeries = (Button) buttonsView.findViewById(R.id.action_button_record_series);

            recordSeries.setVisibility(View.VISIBLE);
            recordSeries.setOnClickListener(listener);
            recordSeries.setTag(null);
            applyButtonBackground(activity, branding, recordSeries);
        }

        highlightButtons(activity, buttonsView, R.id.action_button_record_once, R.id.action_button_record_series);

        return popupWindow;
    }

    /**
     * Remind once is always shown, and remind series only for a deletable program. Unlike the
     * record popups, no tag is set and highlightButtons is not called.
     */
    public static PopupWindow buildRemindOncePopup(final Activity activity, final View.OnClickListener listener,
                                                   final ProgramDetailsData programDetails, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final Button remindOnce = (Button) buttonsView.findViewById(R.id.action_button_remind_once);

        // Worked case: with one known box getOnSuffix gives null and the layout titles stay
        // unchanged. With two boxes it gives the current box name, and each title becomes its
        // layout text, then the action_button_on string, then that name.
        String toOPhoneButtonString = getOnSuffix(activity);
        if (toOPhoneButtonString != null) {
            remindOnce.setText(remindOnce.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
        }
        remindOnce.setVisibility(View.VISIBLE);
        remindOnce.setOnClickListener(listener);
        applyButtonBackground(activity, branding, remindOnce);

        if (programDetails.isDeletable()) {
            final Button remindSeries = (Button) buttonsView.findViewById(R.id.action_button_remind_series);

            if (toOPhoneButtonString != null) {
                remindSeries.setText(remindSeries.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
            }
            remindSeries.setVisibility(View.VISIBLE);
            remindSeries.setOnClickListener(listener);
            applyButtonBackground(activity, branding, remindSeries);
        }

        return popupWindow;
    }

    /**
     * Shows either remove or add series link, chosen by isFavourite2. A program that is not
     * deletable gets an empty popup, since neither button is made visible.
     */
    public static PopupWindow buildSeriesLinkPopup(final Activity activity, final View.OnClickListener listener, final ProgramDetailsData programDetails, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);

        if (programDetails.isDeletable()) {
            if (programDetails.isFavourite2()) {
                final Button removeSeries = (Button) buttonsView.findViewById(R.id.action_button_remove_series_link);

                removeSeries.setVisibility(View.VISIBLE);
                removeSeries.setOnClickListener(listener);
                applyButtonBackground(activity, branding, removeSeries);
            } else {
                final Button addSeries = (Button) buttonsView.findViewById(R.id.action_button_add_series_link);

                addSeries.setVisibility(View.VISIBLE);
                addSeries.setOnClickListener(listener);
                applyButtonBackground(activity, branding, addSeries);
            }
        }

        return popupWindow;
    }

    /**
     * Three exclusive outcomes. An existing reminder gets only the convert-to-recording button,
     * with no box name. Otherwise a part-recorded program gets resume recording. Otherwise it gets
     * record once, plus record series when deletable, both with null tags.
     */
    public static PopupWindow buildReminderPopup(final Activity activity, final View.OnClickListener listener,
                                                 final ProgramDetailsData programDetails, final Branding branding) {

        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);

        if (programDetails.isReminder()) {
            final Button recordReminder = (Button) buttonsView.findViewById(R.id.action_button_reminder_to_recording);

            recordReminder.setVisibility(View.VISIBLE);
            recordReminder.setOnClickListener(listener);
            applyButtonBackground(activity, branding, recordReminder);
        } else {
            // Read only in the non-reminder branch, so the box list is not consulted for a
            // reminder.
            String toOPhoneButtonString = getOnSuffix(activity);
            if (programDetails.isPartRecorded()) {
                final Button resumeRecording = (Button) buttonsView.findViewById(R.id.action_button_resume_recording);
                if (toOPhoneButtonString != null) {
                    resumeRecording.setText(resumeRecording.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                }
                resumeRecording.setVisibility(View.VISIBLE);
                resumeRecording.setOnClickListener(listener);
                applyButtonBackground(activity, branding, resumeRecording);
            } else {
                final Button recordOnce = (Button) buttonsView.findViewById(R.id.action_button_record_once);
                if (toOPhoneButtonString != null) {
                    recordOnce.setText(recordOnce.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                }
                recordOnce.setVisibility(View.VISIBLE);
                recordOnce.setOnClickListener(listener);
                recordOnce.setTag(null);
                applyButtonBackground(activity, branding, recordOnce);

                if (programDetails.isDeletable()) {
                    final Button recordSeries = (Button) buttonsView.findViewById(R.id.action_button_record_series);
                    if (toOPhoneButtonString != null) {
                        recordSeries.setText(recordSeries.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                    }
                    recordSeries.setVisibility(View.VISIBLE);
                    recordSeries.setOnClickListener(listener);
                    recordSeries.setTag(null);
                    applyButtonBackground(activity, branding, recordSeries);
                }
            }
        }

        return popupWindow;
    }

    /**
     * A null programDetails yields an empty popup. The live and from-the-start buttons need
     * isStbReady. The last button is decided by the planner entry alone, so it can show even when
     * the box is not ready.
     */
    public static PopupWindow buildWatchPopup(final Activity activity, final View.OnClickListener listener,
                                              final ProgramDetailsData programDetails, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        if (programDetails != null) {
            final PlannerProperties plannerEntry = programDetails.getPlannerEntry();

            if (SkyPlusUtils.isStbReady()) {

                String toOPhoneButtonString = getOnSuffix(activity);

                // Live watching needs the program to be on air or nearly so, not expired, not
                // already the current channel, and to have a nonzero getAiringCount. If any one
                // check fails, the live button stays hidden.
                if ((programDetails.isNearlyOnAir() || programDetails.isOnAir())
                        && !programDetails.isExpired2()
                        && !programDetails.isCurrentChannel()
                        && programDetails.getAiringCount() != 0) {
                    final Button watchLive = (Button) buttonsView.findViewById(R.id.action_button_watch_tv);

                    if (toOPhoneButtonString != null) {
                        // Here the title is replaced, not appended: it becomes the
                        // action_button_watch_tv_on_title string followed by the box name,
                        // dropping the layout text.
                        watchLive.setText(activity.getResources().getString(R.string.action_button_watch_tv_on_title) + toOPhoneButtonString);
                    }

                    watchLive.setOnClickListener(listener);
                    watchLive.setVisibility(View.VISIBLE);
                    applyButtonBackground(activity, branding, watchLive);
                }

                // Watching from the start needs a planner entry that is not a reminder, plus
                // either a part recording or a download. Watch from last viewed also needs
                // isRemoteDownloadAvailable, so it never appears without the start button.
                if (plannerEntry != null && !programDetails.isReminder()) {
                    if (programDetails.isRecordingPart() || programDetails.isDownloaded()) {
                        final Button watchStart = (Button) buttonsView.findViewById(R.id.action_button_watch_start);

                        if (toOPhoneButtonString != null) {
                            watchStart.setText(watchStart.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                        }

                        watchStart.setVisibility(View.VISIBLE);
                        watchStart.setOnClickListener(listener);
                        applyButtonBackground(activity, branding, watchStart);

                        if (programDetails.isRemoteDownloadAvailable()) {
                            final Button watchLast = (Button) buttonsView.findViewById(R.id.action_button_watch_from_last_viewed);

                            if (toOPhoneButtonString != null) {
                                watchLast.setText(watchLast.getText() + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                            }

                            watchLast.setVisibility(View.VISIBLE);
                            watchLast.setOnClickListener(listener);
                            applyButtonBackground(activity, branding, watchLast);
                        }

                    }
                }
            }

            // Shown whenever the planner entry is flagged isAvailableOffline, regardless of box
            // readiness and of the branches above.
            if (plannerEntry != null && plannerEntry.isAvailableOffline) {
                final Button skyGo = (Button) buttonsView.findViewById(R.id.action_button_watch_on_sky_go);

                skyGo.setOnClickListener(listener);
                skyGo.setVisibility(View.VISIBLE);
                applyButtonBackground(activity, branding, skyGo);
            }
        }

        return popupWindow;
    }

    /**
     * With no planner entry, the program is offered for download: to the box when the box is
     * ready, or as a remote download otherwise. With a planner entry, only a paused or cancelled
     * download gets a resume button. A shared planner entry adds one more download button.
     */
    public static PopupWindow buildDownloadPopup(final Activity activity, final View.OnClickListener listener,
                                                 final ProgramDetailsData programDetailsData, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);

        String toOPhoneButtonString = getOnSuffix(activity);

        final PlannerProperties plannerProperties = programDetailsData.getPlannerEntry();
        if (plannerProperties == null) {
            if (SkyPlusUtils.isStbReady()) {
                //display download xxx button
                final Button downloadToStb = (Button) buttonsView.findViewById(R.id.action_button_download_to_stb);

                if (toOPhoneButtonString != null) {
                    // The title is rebuilt from the download title and the action_button_to string
                    // rather than appended, and only when a box name exists.
                    downloadToStb.setText(activity.getResources().getString(R.string.action_button_download_title) + activity.getResources().getString(R.string.action_button_to) + toOPhoneButtonString);
                }

                downloadToStb.setVisibility(View.VISIBLE);
                downloadToStb.setOnClickListener(listener);
                applyButtonBackground(activity, branding, downloadToStb);
            } else {
                //display "Download" button only
                final Button remoteDownload = (Button) buttonsView.findViewById(R.id.action_button_remote_download);

                remoteDownload.setVisibility(View.VISIBLE);
                remoteDownload.setOnClickListener(listener);
                applyButtonBackground(activity, branding, remoteDownload);

                // This is the only branch in this method that calls highlightButtons, and only for
                // the remote download button.
                ProgramButtonsPopups.highlightButtons(activity, buttonsView, R.id.action_button_remote_download);
            }
        } else {
            if (programDetailsData.isQueuePaused() || programDetailsData.isCancelled()) {
                final Button resumeDownload = (Button) buttonsView.findViewById(R.id.action_button_resume_download);

                if (toOPhoneButtonString != null) {
                    // Appends using action_button_to rather than action_button_on.
                    resumeDownload.setText(resumeDownload.getText() + activity.getResources().getString(R.string.action_button_to) + toOPhoneButtonString);
                }

                resumeDownload.setVisibility(View.VISIBLE);
                resumeDownload.setOnClickListener(listener);
                applyButtonBackground(activity, branding, resumeDownload);
            }
        }

        // plannerProperties can only be non-null here through the else branch above. This button
        // can therefore appear alongside a resume button, but never alongside the box or remote
        // download buttons.
        if (plannerProperties != null && plannerProperties.isShared) {
            //display Download to SkyGo only if content is shared
            final Button download = (Button) buttonsView.findViewById(R.id.action_button_download_to_sky_go);

            download.setOnClickListener(listener);
            download.setVisibility(View.VISIBLE);
            applyButtonBackground(activity, branding, download);
        }

        return popupWindow;
    }

    /**
     * Single-button popup: cancel needs no program details, and its one button is always made
     * visible.
     */
    public static PopupWindow buildCancelPopup(final Activity activity, final View.OnClickListener listener,
                                               final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final Button cancelRecording = (Button) buttonsView.findViewById(R.id.action_button_cancel_recording);

        cancelRecording.setVisibility(View.VISIBLE);
        cancelRecording.setOnClickListener(listener);
        applyButtonBackground(activity, branding, cancelRecording);

        return popupWindow;
    }

    /**
     * A reminder gets delete reminder and anything else gets delete recording, so exactly one
     * button shows.
     */
    public static PopupWindow buildDeletePopup(final Activity activity, final View.OnClickListener listener,
                                               final ProgramDetailsData programDetailsData, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);

        if (programDetailsData.isReminder()) {
            final Button deleteReminder = (Button) buttonsView.findViewById(R.id.action_button_delete_reminder);

            deleteReminder.setVisibility(View.VISIBLE);
            deleteReminder.setOnClickListener(listener);
            applyButtonBackground(activity, branding, deleteReminder);
        } else {
            final Button deleteRecording = (Button) buttonsView.findViewById(R.id.action_button_delete_recording);

            deleteRecording.setVisibility(View.VISIBLE);
            deleteRecording.setOnClickListener(listener);
            applyButtonBackground(activity, branding, deleteRecording);
        }

        return popupWindow;
    }

    /**
     * Like the cancel popup, a single always-visible button that needs no program details.
     */
    public static PopupWindow buildRestorePopup(final Activity activity, final View.OnClickListener listener,
                                                final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final Button restore = (Button) buttonsView.findViewById(R.id.action_button_restore_recording);

        restore.setVisibility(View.VISIBLE);
        restore.setOnClickListener(listener);
        applyButtonBackground(activity, branding, restore);

        return popupWindow;
    }

    /**
     * Unlike buildRecordFromListPopup, this looks at the chosen airing itself. Buttons appear only
     * when that airing is neither a reminder nor already to be recorded, the series button follows
     * the airing's isDeletable, and highlightButtons is not called.
     */
    public static PopupWindow buildRecordPopup(final Activity activity, final View.OnClickListener listener,
                                               final ProgramDetailsData programDetails, final int position, final Branding branding) {
        final View buttonsView = inflateButtonsView(activity, branding);
        final PopupWindow popupWindow = createPopupWindow(buttonsView);
        final List<EpgProgram> airings = programDetails.getAirings();

        if (airings != null) {
            if (position < airings.size()) {
                final EpgProgram epgProgram = airings.get(position);
                final ProgramListing listing = new ProgramListing();
                listing.copyFrom(epgProgram);
                final ProgramDetailsData listingDetails = new ProgramDetailsData(listing);

                if (!listingDetails.isReminder() && !listingDetails.isToBeRecorded()) {
                    String toOPhoneButtonString = getOnSuffix(activity);

                    final Button recordOnce = (Button) buttonsView.findViewById(R.id.action_button_record_once);

                    if (toOPhoneButtonString != null) {
                        // Titles are rebuilt from the record once and record series title strings
                        // plus action_button_on and the box name, so the result does not depend on
                        // the layout text.
                        recordOnce.setText(activity.getResources().getString(R.string.action_button_record_once_title) + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                    }
                    recordOnce.setVisibility(View.VISIBLE);
                    recordOnce.setOnClickListener(listener);
                    recordOnce.setTag(listingDetails);
                    applyButtonBackground(activity, branding, recordOnce);

                    if (listingDetails.isDeletable()) {
                        final Button recordSeries = (Button) buttonsView.findViewById(R.id.action_button_record_series);

                        if (toOPhoneButtonString != null) {
                            recordSeries.setText(activity.getResources().getString(R.string.action_button_record_series_title) + activity.getResources().getString(R.string.action_button_on) + toOPhoneButtonString);
                        }
                        recordSeries.setVisibility(View.VISIBLE);
                        recordSeries.setOnClickListener(listener);
                        recordSeries.setTag(listingDetails);
                        applyButtonBackground(activity, branding, recordSeries);
                    }
                }
            }
        }

        return popupWindow;
    }

}
