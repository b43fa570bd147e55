/*
 * Drives the media remote screen from a MediaRemoteModel. It picks the phone or tablet layout,
 * shows either a standby panel or a power-on panel, and on each updateView refreshes the record
 * buttons, channel logo, programme text and trick-play circles. A standby change first fades the
 * visible panel into a progress bar and stores the target in transitionState;
 * FadeAnimationListener, handed to every cross-fade, then fades the bar into that target. If
 * updateView sees a change while the bar is already visible, it fades straight to the target. The
 * package-private fields are shared with FadeAnimationListener.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.welravel.android.tracking.AppHelper;
import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.mvc_base.ActivityViews;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;

public final class MediaRemoteView extends ActivityViews {
    private final String tag;
    /**
     * -2 lies outside the modes -1 to 8, so any of those modes differs from it and the first
     * content refresh applies the circle and icon.
     */
    private int lastStatus = -2;
    /**
     * The standby state last shown; updateView compares it with the model to detect a change.
     */
    private boolean standby = false;
    private MediaRemoteActivity activity;
    private ImageView rwdCircle, fwdCircle, stationaryCircle, centreIcon;
    private AnimationDrawable rwdAnimation, fwdAnimation;
    private Bitmap pauseIcon, x30Icon, x12Icon, x6Icon, x2Icon, playIcon;
    /**
     * Package-private so FadeAnimationListener can cross-fade between these views.
     */
    View powerOnView, standbyView, standbyProgressBar;
    /**
     * The platform's long animation time, shared by every cross-fade; stays 0 when no activity is
     * given.
     */
    int animationDuration;
    private MediaRemoteModel model;
    /**
     * Handler() binds to the constructing thread's Looper, so the posted tasks run on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable standbyRunnable, hideRecordRunnable;
    Animation.AnimationListener fadeListener;
    /**
     * Target panel of the pending second fade, or null when none; updateView sets it and
     * FadeAnimationListener uses it and clears it.
     */
    FadeTransition transitionState;

    /**
     * With a null activity only the tag, model and standby flag are set, and no layout, views or
     * tasks are created.
     */
    public MediaRemoteView(final MediaRemoteActivity activity, final MediaRemoteModel model) {
        super(activity);

        tag = getClass().getSimpleName();
        this.model = model;

        if (this.model.isStandby()) {
            standby = true;
        }

        if (activity != null) {

            standbyRunnable = new StandbyToggleTask(this);
            hideRecordRunnable = new HideRecordProgressTask(this);
            animationDuration = activity.getResources().getInteger(android.R.integer.config_longAnimTime);

            this.activity = activity;
            activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

            //set out main layout
            if (DisplayConfig.isTablet) {
                //tablet layout
                activity.setContentView(R.layout.media_controller_layout_tablet);
            } else {
                //phone layout
                activity.setContentView(R.layout.media_controller_layout_phone);
            }

            // Both standby panels live in the layout, but only one becomes standbyView.
            standbyProgressBar = findView(R.id.media_controller_standby_progress_bar);
            powerOnView = findView(R.id.media_controller_poweron_view);

            // The standby panel is chosen once, from whether playback is ready when the screen is
            // built; it is not checked again.
            if (this.model.isPlaybackReady()) {
                standbyView = findView(R.id.media_controller_standby_view_vnc);
            } else {
                standbyView = findView(R.id.media_controller_standby_view_non_vnc);
            }

            if (this.model.isStandby()) {
                standbyView.setVisibility(View.VISIBLE);
                powerOnView.setVisibility(View.GONE);
            } else {

                standbyView.setVisibility(View.GONE);

                powerOnView.setVisibility(View.VISIBLE);

                // On power-on, the record button shows only in live TV.
                if (Suggestion.getStbDeviceHelper().isLiveTv()) {
                    setVisibilityForId(true, R.id.media_controller_record);
                } else {
                    setVisibilityForId(false, R.id.media_controller_record);
                }
            }

            // One listener serves every cross-fade, so each fade reads transitionState from this
            // view.
            fadeListener = new FadeAnimationListener(this);

            // Phones use these pre-scaled bitmaps for the centre icon; the tablet branch of
            // updateView uses the drawable resources.
            pauseIcon = decodeScaledBitmap(activity, R.drawable.media_controller_pause);
            x30Icon = decodeScaledBitmap(activity, R.drawable.media_controller_x30);
            x12Icon = decodeScaledBitmap(activity, R.drawable.media_controller_x12);
            x6Icon = decodeScaledBitmap(activity, R.drawable.media_controller_x6);
            x2Icon = decodeScaledBitmap(activity, R.drawable.media_controller_x2);
            playIcon = decodeScaledBitmap(activity, R.drawable.media_controller_play);

            fwdCircle = (ImageView) activity.findViewById(R.id.media_controller_circle_animated_fwd);
            rwdCircle = (ImageView) activity.findViewById(R.id.media_controller_circle_animated_rwd);
            stationaryCircle = (ImageView) activity.findViewById(R.id.media_controller_circle_stationary);

            centreIcon = (ImageView) activity.findViewById(R.id.media_controller_centre_icon);


            // These starting drawables must be AnimationDrawables or the casts throw
            // ClassCastException; updateView swaps them per mode and re-reads the references.
            rwdCircle.setBackgroundResource(R.drawable.media_controller_circle_animated_rewind_x2);
            rwdAnimation = (AnimationDrawable) rwdCircle.getBackground();

            fwdCircle.setBackgroundResource(R.drawable.media_controller_circle_animated_play);
            fwdAnimation = (AnimationDrawable) fwdCircle.getBackground();
        }
    }

    /**
     * Scales each side to 80% plus one pixel, so 100x50 becomes 81x41, then recycles the decoded
     * original.
     */
    private static Bitmap decodeScaledBitmap(final Activity activity, final int id) {
        Bitmap temp = BitmapFactory.decodeResource(activity.getResources(), id);
        Bitmap scaled = Bitmap.createScaledBitmap(temp, (int) (temp.getWidth() * 0.8) + 1, (int) (temp.getHeight() * 0.8) + 1, true);
        temp.recycle();
        return scaled;
    }

    /**
     * Checks isRunning first, so only the rewind animation is stopped and only the forward one is
     * started.
     */
    private void switchToFwdAnimation() {
        if (rwdAnimation.isRunning()) {
            rwdAnimation.stop();
        }
        if (!fwdAnimation.isRunning()) {
            fwdAnimation.start();
        }
    }

    private void switchToRwdAnimation() {
        if (fwdAnimation.isRunning()) {
            fwdAnimation.stop();
        }
        if (!rwdAnimation.isRunning()) {
            rwdAnimation.start();
        }
    }

    /**
     * Takes one of two paths: when the model's standby state differs from the shown one it only
     * handles the panel fade, otherwise it refreshes the content. In the content path the circle
     * and icon work runs only when the mode differs from lastStatus.
     */
    public final void updateView() {
        if (standby != model.isStandby()) {
            // Cancels any pending StandbyToggleTask, since this call handles the change itself.
            handler.removeCallbacks(standbyRunnable);
            // A visible bar means the fade to progress already ran, so fade the bar into the
            // target panel and record the new state.
            if (standbyProgressBar.getVisibility() == View.VISIBLE) {
                if (this.model.isStandby()) {
                    Suggestion.crossFade(standbyProgressBar, standbyView, animationDuration, fadeListener);
                    FadeTransition transition = FadeTransition.FADE_TO_STANDBY;
                } else {
                    Suggestion.crossFade(standbyProgressBar, powerOnView, animationDuration, fadeListener);
                    FadeTransition transition = FadeTransition.FADE_TO_POWERON;
                }
                standby = model.isStandby();
            } else {
                // First half: store the target for FadeAnimationListener, then fade the current
                // panel into the bar.
                transitionState = this.model.isStandby() ? FadeTransition.FADE_TO_STANDBY : FadeTransition.FADE_TO_POWERON;
                fadeToProgressView();
            }

        } else {
            // In live TV exactly one of record and recording shows, recording only while the
            // details report a recording in progress; outside live TV both are hidden.
            if (Suggestion.getStbDeviceHelper().isLiveTv()) {
                final ProgramDetailsData programmeDetails = model.getProgrammeDetails();
                if (programmeDetails != null && programmeDetails.isRecordingInProgress()) {
                    setVisibilityForId(true, R.id.media_controller_recording);
                    setVisibilityForId(false, R.id.media_controller_record);
                } else {
                    setVisibilityForId(false, R.id.media_controller_recording);
                    setVisibilityForId(true, R.id.media_controller_record);
                }
            } else {
                setVisibilityForId(false, R.id.media_controller_record);
                setVisibilityForId(false, R.id.media_controller_recording);
            }

            final ImageView channelLogo = (ImageView) activity.findViewById(R.id.channel_logo_image);
            // The logo URL is built from the channel number and description; the description is
            // null for live channels.
            final String imageUri = Suggestion.getAppSettings().getSkychbLogoUrl(SkyPlusUtils.normalizeSerial(Integer.toString(model.getChannelNumber()), model.getChannelDescription()));

            Log.i(tag, "Image URI is " + imageUri);

            // Loads asynchronously into the logo view, fitted and centred inside its bounds.
            AppHelper.getPicasso(activity).load(imageUri)
                    .fit().centerInside().into(channelLogo);

            channelLogo.setContentDescription(model.getChannelDescription());

            final Bitmap returnToLiveTitle = BitmapFactory.decodeResource(getActivity().getResources(),
                    R.drawable.gesture_non_select);
            setHelpBitmap(R.id.media_controller_help, returnToLiveTitle);
            setTextById(R.id.media_programme_title_text, model.getChannelName());

            final String programmeTimes = model.getProgrammeTimes();

            setTextById(R.id.media_programme_times_text, programmeTimes);
            // The times text is hidden while empty, as refreshChannelState leaves it until
            // listings arrive.
            setVisibilityForId(programmeTimes.length() > 0, R.id.media_programme_times_text);

            // update circles depending on trickplay mode:
            // -1 pause, 0-3 rewind x30/x12/x6/x2, 4 play, 5-8 play x2/x6/x12/x30
            final int newStatus = model.getStbMode();
            // Each case sets the matching animated background, re-reads the AnimationDrawable
            // because setBackgroundResource replaces the object, and starts it; for example, mode
            // 2 loads the rewind x6 drawable and runs switchToRwdAnimation.
            if (newStatus != lastStatus) {
                switch (newStatus) {
                    case 0:

                        rwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_rewind_x30);
                        rwdAnimation = (AnimationDrawable) rwdCircle.
                                getBackground();

                        switchToRwdAnimation();

                        break;
                    case 1:

                        rwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_rewind_x12);
                        rwdAnimation = (AnimationDrawable) rwdCircle.
                                getBackground();

                        switchToRwdAnimation();

                        break;
                    case 2:
                        rwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_rewind_x6);
                        rwdAnimation = (AnimationDrawable) rwdCircle.
                                getBackground();

                        switchToRwdAnimation();

                        break;
                    case 3:
                        rwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_rewind_x2);
                        rwdAnimation = (AnimationDrawable) rwdCircle.
                                getBackground();

                        switchToRwdAnimation();

                        break;
                    case 4:
                        fwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_play);
                        fwdAnimation = (AnimationDrawable) fwdCircle.
                                getBackground();
                        switchToFwdAnimation();
                        break;
                    case 5:
                        fwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_play_x2);
                        fwdAnimation = (AnimationDrawable) fwdCircle.
                                getBackground();
                        switchToFwdAnimation();
                        break;
                    case 6:
                        fwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_play_x6);
                        fwdAnimation = (AnimationDrawable) fwdCircle.
                                getBackground();
                        switchToFwdAnimation();
                        break;
                    case 7:
                        fwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_play_x12);
                        fwdAnimation = (AnimationDrawable) fwdCircle.
                                getBackground();
                        switchToFwdAnimation();
                        break;
                    case 8:
                        fwdCircle.setBackgroundResource(R.drawable.
                                media_controller_circle_animated_play_x30);
                        fwdAnimation = (AnimationDrawable) fwdCircle.
                                getBackground();
                        switchToFwdAnimation();
                        break;
                    default:
                        // nothing to do
                        break;
                }

                // Rewind and forward speeds share an icon, so 3 and 5 both show x2 and 0 and 8
                // both show x30.
                if (DisplayConfig.isTablet) {

                    switch (newStatus) {
                        case -1:
                            centreIcon.setImageResource(R.drawable.media_controller_pause);
                            break;
                        case 4:
                            centreIcon.setImageResource(R.drawable.media_controller_play);
                            break;
                        case 5:
                        case 3:
                            centreIcon.setImageResource(R.drawable.media_controller_x2);
                            break;
                        case 6:
                        case 2:
                            centreIcon.setImageResource(R.drawable.media_controller_x6);
                            break;
                        case 7:
                        case 1:
                            centreIcon.setImageResource(R.drawable.media_controller_x12);
                            break;
                        case 8:
                        case 0:
                            centreIcon.setImageResource(R.drawable.media_controller_x30);
                            break;
                        default:
                            // nothing to do
                            break;
                    }
                } else {
                    switch (newStatus) {
                        case -1:
                            centreIcon.setImageBitmap(pauseIcon);
                            break;
                        case 4:
                            centreIcon.setImageBitmap(playIcon);
                            break;
                        case 5:
                        case 3:
                            centreIcon.setImageBitmap(x2Icon);
                            break;
                        case 6:
                        case 2:
                            centreIcon.setImageBitmap(x6Icon);
                            break;
                        case 7:
                        case 1:
                            centreIcon.setImageBitmap(x12Icon);
                            break;
                        case 8:
                        case 0:
                            centreIcon.setImageBitmap(x30Icon);
                            break;
                        default:
                            // nothing to do
                            break;
                    }
                }

                // Each known mode shows exactly one circle: stationary for pause, forward for 4 to
                // 8, rewind for 0 to 3; other values leave visibility unchanged.
                switch (newStatus) {
                    case -1:
                        fwdCircle.setVisibility(View.INVISIBLE);
                        rwdCircle.setVisibility(View.INVISIBLE);
                        stationaryCircle.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        fwdCircle.setVisibility(View.VISIBLE);
                        rwdCircle.setVisibility(View.INVISIBLE);
                        stationaryCircle.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                    case 2:
                    case 1:
                    case 0:
                        fwdCircle.setVisibility(View.INVISIBLE);
                        rwdCircle.setVisibility(View.VISIBLE);
                        stationaryCircle.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        // nothing to do
                        break;
                }
            }

            // Stored even for unknown modes, so the same value is not processed again until the
            // mode changes.
            lastStatus = newStatus;
        }
    }

    /**
     * Swaps the record controls for a progress indicator and schedules HideRecordProgressTask to
     * swap back after 10 seconds, unless hideRecordProgress runs sooner and cancels it.
     */
    public final void showRecordProgress() {
        handler.postDelayed(hideRecordRunnable, 10000);
        setVisibilityForId(false, R.id.media_controller_record_container);
        setVisibilityForId(true, R.id.media_controller_record_progress);
    }

    public final void hideRecordProgress() {
        // Removes every queued hide task, so this can be called whether or not one is pending.
        handler.removeCallbacks(hideRecordRunnable);
        setVisibilityForId(true, R.id.media_controller_record_container);
        setVisibilityForId(false, R.id.media_controller_record_progress);
    }

    /**
     * Fades whichever panel matches the last shown standby state into the progress bar; the target
     * has been stored in transitionState beforehand.
     */
    public final void fadeToProgressView() {
        FadeTransition transition = FadeTransition.FADE_TO_PROGRESS;

        if (standby) {
            Suggestion.crossFade(standbyView, standbyProgressBar, animationDuration, fadeListener);
        } else {
            Suggestion.crossFade(powerOnView, standbyProgressBar, animationDuration, fadeListener);
        }

        // Updated now, so an updateView with an unchanged model takes the content path.
        standby = model.isStandby();

        // Ten seconds later StandbyToggleTask runs updateView again, unless updateView cancels it
        // first.
        handler.postDelayed(standbyRunnable, 10000);
    }

}
