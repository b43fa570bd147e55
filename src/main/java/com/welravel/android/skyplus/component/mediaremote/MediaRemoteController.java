/*
 * Ties the remote screen together: it holds the model, view and activity that this package's
 * listener classes reach into, and reacts to buttons, gestures, model updates and planner results.
 * The constructor wires ControlClickListener to the buttons, sets button visibility from the model
 * and routes the touch area to a RemoteGestureListener. register and unregister, called from the
 * activity's onResume and onPause, add and remove the model observer that drives refreshControls.
 * Recording starts from the popup ControlClickListener builds, returns through onClick and
 * PlannerActionSender, and ends in the planner callbacks that update the view.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.view.View;
import android.widget.PopupWindow;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mediaremote.gesture.RemoteGestureListener;
import com.welravel.android.skyplus.component.mvc_base.RemoteKeypadController;
import com.welravel.android.skyplus.component.programdetails.PlannerActionListener;
import com.welravel.android.skyplus.component.programdetails.PlannerActionSender;
import com.welravel.android.skyplus.component.programdetails.PlannerAction;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsData;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsViewCallback;
import com.welravel.android.skyplus.component.programdetails.ScheduleType;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.clash.ClashType;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.datatypes.ProgramListing;

public final class MediaRemoteController extends RemoteKeypadController implements View.OnClickListener, PlannerActionListener, ProgramDetailsViewCallback
{
	/**
	 * Package-private so the listener classes can read them directly.
	 */
	final MediaRemoteView view;
	final MediaRemoteModel model;
	final MediaRemoteActivity activity;
	RemoteGestureListener gestureHandler;
	private final ControllerListener controllerListener = new ControllerListener(this, (byte)0);
	private final View.OnClickListener controlClickListener = new ControlClickListener(this);
	private final PlannerActionSender plannerActionSender;
	/**
	 * The record popup currently held, or null; set by ControlClickListener and cleared by
	 * dismissPopup.
	 */
	PopupWindow popupWindow;

	public MediaRemoteController(MediaRemoteModel m, MediaRemoteView v, MediaRemoteActivity a)
	{
		view = v;
		model = m;
		activity = a;
		plannerActionSender = new PlannerActionSender(this);
		m.setProgrammeDetailsCallback(this);
		view.setClickListener(R.id.media_controller_help, controlClickListener);
		view.setClickListener(R.id.media_controller_keypad, controlClickListener);
		view.setClickListener(R.id.media_controller_watching_bar, controlClickListener);
		view.setClickListener(R.id.media_controller_record, controlClickListener);

		// The back-up, standby, select, standby-view and VNC help buttons get a listener only when
		// playback is ready. The next block shows or hides those same buttons and swaps the two
		// help buttons.
		if(m.isPlaybackReady())
		{
			view.setClickListener(R.id.media_controller_backup, controlClickListener);
			view.setClickListener(R.id.media_controller_standby, controlClickListener);
			view.setClickListener(R.id.media_controller_select, controlClickListener);
			view.setClickListener(R.id.media_controller_standby_view_vnc, controlClickListener);
			view.setClickListener(R.id.media_controller_vnc_help, controlClickListener);
		}

		if(m.isPlaybackReady())
		{
			view.findView(R.id.media_controller_standby).setVisibility(View.VISIBLE);
			view.findView(R.id.media_controller_backup).setVisibility(View.VISIBLE);
			view.findView(R.id.media_controller_select).setVisibility(View.VISIBLE);
			view.findView(R.id.media_controller_help).setVisibility(View.GONE);
			view.findView(R.id.media_controller_vnc_help).setVisibility(View.VISIBLE);
		} else
		{
			view.findView(R.id.media_controller_standby).setVisibility(View.GONE);
			view.findView(R.id.media_controller_backup).setVisibility(View.GONE);
			view.findView(R.id.media_controller_select).setVisibility(View.GONE);
			view.findView(R.id.media_controller_help).setVisibility(View.VISIBLE);
			view.findView(R.id.media_controller_vnc_help).setVisibility(View.GONE);
		}
		ProgramDetailsData programDetails = m.getProgrammeDetails();
		// The record indicator has three states. A recording in progress shows the recording
		// marker and hides the record button; otherwise live mode shows the record button; any
		// other mode hides both.
		boolean recordingInProgress = programDetails != null && programDetails.isRecordingInProgress();
		if(recordingInProgress)
		{
			view.findView(R.id.media_controller_recording).setVisibility(View.VISIBLE);
			view.findView(R.id.media_controller_record).setVisibility(View.GONE);
		} else
		if(m.isLiveMode())
		{
			view.findView(R.id.media_controller_recording).setVisibility(View.GONE);
			view.findView(R.id.media_controller_record).setVisibility(View.VISIBLE);
		} else
		{
			view.findView(R.id.media_controller_recording).setVisibility(View.GONE);
			view.findView(R.id.media_controller_record).setVisibility(View.GONE);
		}
		
		// The gesture handler is created before the touch listeners are attached, since both
		// listeners dereference it on every event.
		gestureHandler = new RemoteGestureListener(this, activity);
		
		View remoteArea = view.findView(R.id.media_controller_touch_area);
		View.OnLongClickListener longClickListener = new TouchAreaLongClickListener(this);
		remoteArea.setOnLongClickListener(longClickListener);

		View.OnTouchListener touchListener = new TouchAreaTouchListener(this);
		remoteArea.setOnTouchListener(touchListener);
		
		// The final refresh brings the view and keypad dialog in line with the model's current
		// state.
		this.refreshControls();
	}

	final void backUp()
	{
		// Sends key code 57346, where select below sends 57345; each also records a tracking
		// event.
		model.sendChannelNumberKey(57346);
		AppHelper.getNewSeriesTracker().trackEvent68();
	}

	final void select()
	{
		model.sendChannelNumberKey(57345);
		AppHelper.getNewSeriesTracker().trackEvent69();
	}

	final void refreshControls()
	{
		view.updateView();
		updateKeypadDialog();
	}

	@Override
	public final void register()
	{
		// The observer is added after the superclass registration; when the set-top box is not
		// connected, the screen is closed at once.
		super.register();
		model.registerObserver(controllerListener);
		if(!model.isStbConnected())
			view.finishActivity();
	}
	
	/**
	 * Each gesture key maps to one model call or to backUp/select, and channel and genre moves
	 * pass +1 or -1 as the direction. A key without a case does nothing.
	 */
	public final void onGesture(RemoteKey key) {
		String name = key.name();
		new StringBuilder().append("Gesture passed to controller: ").append(name).toString();
		switch(key) {
			case PLAY_PAUSE:
				model.toggleMode();
				break;
			case STOP:
				model.sendPlayPauseCommand();
				break;
			case SELECT:
				select();
				break;
			case BACK_UP:
				backUp();
				break;
			case CHANNEL_UP:
				model.tuneToAdjacentChannel(1);
				break;
			case CHANNEL_DOWN:
				model.tuneToAdjacentChannel(-1);
				break;
			case GENRE_UP:
				model.tuneToNextGenre(1);
				break;
			case GENRE_DOWN:
				model.tuneToNextGenre(-1);
				break;
			case FAST_FORWARD:
				model.sendChannelUpCommand();
				break;
			case FAST_FORWARD_30:
				model.sendChannelDownCommand();
				break;
			case REWIND:
				model.sendSelectCommand();
				break;
			case REWIND_X30:
				model.sendBackCommand();
				break;
		}
	}
	
	@Override
	public final void onPlannerEvent(PlannerEventType eventType) {
		// Planner changes refresh the view and hide the record progress that onRequestSent showed.
		view.updateView();
		view.hideRecordProgress();
	}

	@Override
	public final void onActionRequested(boolean showToast, int resultant, PlannerAction action) {
		// A resultant of 0 is tracked as a null event id and any other value as its decimal
		// string, e.g. 4021 becomes "4021". Only RECORD_ONCE and RECORD_SERIES are tracked. When
		// no toast is requested, a RefreshRunnable is posted to the application's mainHandler, so
		// the refresh runs through that handler rather than inside this callback.
		boolean noToast = !showToast;
		String eventId;
		if (resultant==0) {
			eventId = null;
		} else {
			eventId = String.valueOf(resultant);
		}
		switch(action) {
			case RECORD_ONCE:
				AppHelper.getErrorTracker().sendValueThree(eventId);
				break;
			case RECORD_SERIES:
				AppHelper.getErrorTracker().sendValueFour(eventId);
				break;
		}
		
		if (noToast) {
			Suggestion.getApplication();
			SkyPlusApplication.mainHandler.post(new RefreshRunnable(this));
		}			
	}

	@Override
	public final void unregister()
	{
		// Reverses register, then also cancels the model's pending requests.
		super.unregister();
		model.removeObserver(controllerListener);
		model.cancelPendingRequests();
	}
	
    public final void dismissPopup() {
        // Does nothing when there is no popup. The field is cleared even if the popup was already
        // dismissed, so isPopupShowing then reports false and ControlClickListener builds a fresh
        // popup next time.
        if(popupWindow != null) {
	        if(popupWindow.isShowing()) {
	            popupWindow.dismiss();
	        }
	        popupWindow = null;
        }
    }

    public final boolean isPopupShowing() {
    	if(popupWindow != null)
    		return popupWindow.isShowing();
    	return false;
    }

	/**
	 * The loading callbacks do nothing; record progress is driven only by onRequestSent and
	 * onPlannerEvent.
	 */
	@Override
	public final void onLoading() {
		
	}

	@Override
	public final void onLoaded() {
	}

	@Override
	public final void onLoadFailed() {
	}

	@Override
	public final void onRequestSent() {
		view.showRecordProgress();
		
	}

	
	final void updateControls() {
		view.updateView();
	}
	
	@Override
	public final void onClick(View v) {
		// Handles the record popup built by ControlClickListener, which exists only when programme
		// details were available, so getProgrammeDetails is expected to be non-null here.
		switch(v.getId()) {
            case R.id.backgroundLayout:
                this.dismissPopup();
                break;
            case R.id.action_button_record_once:
                {
                    // The popup is closed first. A clash found for the listing launches booking
                    // clash resolution instead of scheduling. The series branch differs from this
                    // one only in the series flag passed to both calls, and both show programme
                    // details again whether or not a listing existed.
                    this.dismissPopup();
                    ProgramListing listing = this.model.getProgrammeDetails().getBroadcastInfo();
                    if(listing != null) {
                        if(Suggestion.getClashHandler().checkRecordingClash(listing, false) != null) {
                            Suggestion.getClashHandler();
                            ClashManager.launchResolution(ClashType.CLASH_TYPE_BOOKING);
                        } else {
                            plannerActionSender.scheduleRecording(listing, ScheduleType.CREATE_RECORD_SCHEDULE_RECORD, false);
                        }
                    }
                    this.model.showProgrammeDetails();
                    break;
                }
            case R.id.action_button_record_series:
                {
                    this.dismissPopup();
                    ProgramListing listing = this.model.getProgrammeDetails().getBroadcastInfo();
                    if(listing != null) {
                        if(Suggestion.getClashHandler().checkRecordingClash(listing, true) != null) {
                            Suggestion.getClashHandler();
                            ClashManager.launchResolution(ClashType.CLASH_TYPE_BOOKING);
                        } else {
                            plannerActionSender.scheduleRecording(listing, ScheduleType.CREATE_RECORD_SCHEDULE_RECORD, true);
                        }
                    }
                    this.model.showProgrammeDetails();
                    break;
                }
            case R.id.action_button_resume_recording:
            {
            	// Resumes from the planner entry when there is one; the popup is dismissed either
            	// way.
            	PlannerProperties plannerEntry = model.getProgrammeDetails().getPlannerEntry();
            	if(plannerEntry != null) {
            		plannerActionSender.scheduleFromPlanner(plannerEntry, PlannerAction.RESUME_RECORDING);
            	}
            	this.dismissPopup();
            	break;
            }
		}
	}
	
	
}
