/*
 * Handles taps on the remote screen's buttons by branching on the tapped view's id. It reads the
 * controller's activity, view and model fields directly. Some branches open dialogs or screens:
 * the keypad, gesture help, standby, or programme details. Others forward to the controller (back
 * up, select) or send a key code through the model. The record branch builds a popup and stores it
 * in the controller's popupWindow, where the back button and the controller's own onClick later
 * find and dismiss it.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.keypad.ChannelKeypadDialog;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsPlannerActivity;
import com.welravel.android.skyplus.component.programdetails.ProgramDetailsType;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ProgramButtonsPopups;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.android.tracking.AppHelper;

final class ControlClickListener implements View.OnClickListener {

	private MediaRemoteController controller;
	
	ControlClickListener(MediaRemoteController c) {
		controller = c;
	}

	@Override
	public final void onClick(View v) {
		if(v.getId() == R.id.media_controller_keypad) {
			
			// An existing keypad dialog is looked up by its tag first, so a new one is created
			// only when the fragment manager holds none; the same tag is used to show it.
			ChannelKeypadDialog keypad = (ChannelKeypadDialog)controller.activity.getSupportFragmentManager().findFragmentByTag("upnp_keypad_dialog_fragment");
			if(keypad == null)
				keypad = ChannelKeypadDialog.newInstance(false);
			keypad.show(controller.activity.getSupportFragmentManager(), "upnp_keypad_dialog_fragment");
			AppHelper.getNewSeriesTracker().showChannelChange();
		} else
		if((v.getId() == R.id.media_controller_help) || (v.getId() == R.id.media_controller_vnc_help)) {
			// Tablets toggle an inline gesture overlay in place of the animation container; phones
			// open the paged GestureGuideDialogFragment instead.
			if(DisplayConfig.isTablet) {
				View gestureLayout = null;
				ImageButton gestureButton = null;
				View mediaControllerAnimation = controller.view.findView(R.id.media_controller_animation_container);
				// isPlaybackReady picks the VNC variant of the overlay and its help button,
				// matching which help button the controller's constructor made visible.
				if(controller.model.isPlaybackReady()) {
					gestureLayout = controller.view.findView(R.id.media_controller_gesture_image_tablet_vnc);
					gestureButton = (ImageButton)controller.view.findView(R.id.media_controller_vnc_help);
				}
				else {
					gestureLayout = controller.view.findView(R.id.media_controller_gesture_image_tablet_nonvnc);
					gestureButton = (ImageButton)controller.view.findView(R.id.media_controller_help);
				}
				// GONE means the overlay is hidden, so it is shown, the animation hidden and the
				// button image switched to its selected state; otherwise all three are reverted.
				if(gestureLayout.getVisibility() == View.GONE) {
					gestureLayout.setVisibility(View.VISIBLE);
					mediaControllerAnimation.setVisibility(View.GONE);
					if(controller.model.isPlaybackReady())
						gestureButton.setImageResource(R.drawable.gesture_no_text_select);
					else
						gestureButton.setImageResource(R.drawable.gesture_select);
				} else {
					gestureLayout.setVisibility(View.GONE);
					mediaControllerAnimation.setVisibility(View.VISIBLE);
					if(controller.model.isPlaybackReady())
						gestureButton.setImageResource(R.drawable.gesture_no_text_non_select);
					else
						gestureButton.setImageResource(R.drawable.gesture_non_select);
				}
			} else {
				new GestureGuideDialogFragment().show(controller.activity.getSupportFragmentManager(), GestureGuideDialogFragment.class.getSimpleName());
			}
		} else
		if(v.getId() == R.id.media_controller_standby) {
			StandbyDialogFragment standbydialog = new StandbyDialogFragment();
			// The dialog gets the model so its own button can send the key code.
			standbydialog.setController(controller.model);
			standbydialog.show(controller.activity.getSupportFragmentManager(), StandbyDialogFragment.class.getSimpleName());
			AppHelper.getNewSeriesTracker().trackEvent65();
		} else
		if(v.getId() == R.id.media_controller_backup) {
			controller.backUp();
		} else
		if(v.getId() == R.id.media_controller_select) {
			controller.select();
		} else
		if(v.getId() == R.id.media_controller_watching_bar) {
			// Nothing happens while in standby or before a channel is set. Live mode opens linear
			// details for the current channel and event; otherwise the planner entry being played
			// decides the screen, and a null entry opens nothing.
			if(!controller.model.isStandby() && !controller.model.isChannelUnset())
				if(controller.model.isLiveMode()) {
					AppHelper.openLinearProgramDetails(controller.activity, controller.model.getLiveChannel(), controller.model.getEventId());
				} else {
					controller.model.clearPlannerChannel();
					PlannerProperties evtDetails = controller.model.getPlannerEntry();
					if(evtDetails != null) {
						// NVOD timeshift entries open the planner details activity as a showcase
						// keyed by the booking reference; other service types use the generic
						// planner details.
						if(evtDetails.serviceType == ServiceType.Service_NVOD_Timeshift) {
							// NVOD timeshift events open the showcase details screen
							Activity activity = controller.activity;
							if(evtDetails != null) {
								Intent intent = new Intent(activity, ProgramDetailsPlannerActivity.class);
								intent.putExtra("objectType", ProgramDetailsType.SHOWCASE);
								intent.putExtra("bookId", evtDetails.bookingRef);
								activity.startActivity(intent);
							}
						} else {
							AppHelper.openPlannerProgramDetails(controller.activity, evtDetails);
						}
					}
				}
		} else
		if(v.getId() == R.id.media_controller_standby_view_vnc) {
			// The progress view is shown before the key code is sent.
			controller.view.fadeToProgressView();
			controller.model.sendChannelNumberKey(57344);
		} else
		if(v.getId() == R.id.media_controller_record) {
            // Without programme details no popup is built. The controller is the click listener
            // for the popup buttons and for its background frame, so a tap outside the buttons
            // reaches MediaRemoteController.onClick and dismisses it.
            if(controller.model.getProgrammeDetails() != null) {
                controller.popupWindow = ProgramButtonsPopups.buildReminderPopup(controller.activity, controller, controller.model.getProgrammeDetails(), null);
                View frame = controller.popupWindow.getContentView().findViewById(R.id.backgroundLayout);
                frame.setOnClickListener(controller);
                controller.popupWindow.showAtLocation(v, 0, 0, 0);
            }
        }
	}
}
