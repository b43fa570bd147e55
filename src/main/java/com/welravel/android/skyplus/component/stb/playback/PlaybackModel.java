/*
 * Holds the playback state of the connected box and sends it playback commands. Commands go
 * through SoapCommandSender with a fresh XmlResponseHandler per call, whose failures return
 * through onError. Event callbacks from the box arrive in onResult as a list of strings and update
 * the pause, PIN, stop, speed, channel and booking fields. Every state change ends in
 * notifyObserver so a view can redraw. PIN prompts are counted in pendingCount and compared with
 * ackedCount, which subscribeEvents and acknowledgeCount bring level.
 */
package com.welravel.android.skyplus.component.stb.playback;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.connection.ResultCallback;
import com.welravel.android.skyplus.component.stb.decoder.StbErrorListener;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.UserMessage;
import com.lormerio.SkyHandler;

import java.util.ArrayList;

public final class PlaybackModel extends BaseModel<Void>
		implements StbErrorListener, ResultCallback {
	/**
	 * Ordered from fastest rewind to fastest forward; index 4, "1", is normal play, and speedIndex
	 * only ever holds a valid index into this array.
	 */
	private static final String[] playSpeeds = { "-30", "-12", "-6", "-2", "1", "2", "6", "12", "30" };
	private final String TAG = "SKY: " + getClass().getSimpleName();
	private final SharedState errorReporter;
	private final XmlStringHandler responseHandler;
	private final SoapCommandSender stbConnection;
	private boolean paused;
	private int speedIndex = 4;
	private boolean pinRequired;
	/**
	 * Stays -1 until a live-TV URI is parsed, and is reset to -1 whenever a planner recording URI
	 * is parsed.
	 */
	int currentChannel = -1;

	/**
	 * Channel requested by switchChannel; it differs from currentChannel until the box reports the
	 * switch or PlaybackRefresher resets it.
	 */
	int targetChannel = -1;

	/**
	 * Every PIN prompt or failed PIN raises pendingCount; acknowledgeCount copies it into
	 * ackedCount, so isPinPending is true only for a prompt not yet acknowledged.
	 */
	private int pendingCount, ackedCount;

	private int failedAttempts;
	private PlaybackState playbackState = PlaybackState.LIVE_TV;

	private boolean stopped;

	private String plannerBookingId;

	public PlaybackModel(SharedState errorReporter, SoapCommandSender connection) {
		this.errorReporter = errorReporter;
		stbConnection = connection;
		// Registers this model for the box's event callbacks, which arrive in onResult.
		stbConnection.setDeviceListListener(this);
		responseHandler = new XmlStringHandler(this);
	}

	private void parseUri(String uri, String prefix, PlaybackState state) {
		if (uri != null) {
			int xsiPos = uri.indexOf(prefix);
			if (xsiPos != -1) {
				String result = uri.substring(xsiPos + prefix.length());
				int currentChannelTemp = Integer.parseInt(result, 16);
				playbackState = state;
				currentChannel = -1;
				if (state == PlaybackState.LIVE_TV) {
					currentChannel = currentChannelTemp;
					targetChannel = currentChannelTemp;
					plannerBookingId = null;
				}
				if (state == PlaybackState.PLANNER_PLAYBACK) {
					plannerBookingId = "BOOK:" + currentChannelTemp;
				}
			}
		}
	}

	public final int getCurrentChannel() {
		return currentChannel;
	}

	/**
	 * Records the target and asks the box to tune; seven seconds later PlaybackRefresher drops the
	 * target back to the reported channel if the two still differ.
	 */
	public final void switchChannel(int channelNumber) {
		targetChannel = channelNumber;
		playbackState = PlaybackState.LIVE_TV;
		stbConnection.setAvTransportUri(new XmlResponseHandler(this), channelNumber);

		new SkyHandler().executeDelayed(new PlaybackRefresher(this), 7 * 1000);
	}

	/**
	 * Custom error 705 and custom error 802 each get their own user message, and 801 is treated as
	 * a failed PIN instead of a warning. Every other error, including any error that is not
	 * custom, shows the generic media message.
	 */
	@Override
	public final void onError(ErrorCode errorCode, String requestTag, int code, String description) {
		UserMessage message = UserMessage.UPNP_MEDIA_GENERIC_ERROR;
		if (errorCode == ErrorCode.CUSTOM_ERROR) {
			if (code == 705) {
				message = UserMessage.UPNP_MEDIA_ACTION_FAILED;
			}
			if (code == 802) {
				message = UserMessage.UPNP_USERPIN_BLOCKED;
			}
			if (code == 801) {
				onPinResult(false);
				return;
			}
		}
		errorReporter.setUserWarning(message, code, description);

		notifyObserver((Void) null);
	}

	/**
	 * Expects at least four entries: state at 0, URI at 1, speed at 2 and status at 3, with an
	 * optional entry at 4. Null or shorter lists are logged and ignored without notifying.
	 */
	@Override
	public final void onResult(Object content) {
		ArrayList<String> values = (ArrayList<String>) content;
		if (values == null || values.size() < 4) {
			Log.e(TAG, "Invalid STB Eventcallback data");
			return;
		}

		if (values.get(0) != null && values.get(0).equals("PAUSED_PLAYBACK")) {
			paused = true;
		} else {
			paused = false;
		}
		// Check for pin request:
		if (values.get(3) != null && values.get(3).contentEquals("ERROR_PIN_REQUIRED")) {
			pinRequired = true;
			pendingCount++;
		} else {
			pinRequired = false;
		}
		if (values.get(0) != null && values.get(0).contentEquals("STOPPED")) {
			// STOPPED sets the flag only when entry 4 exists and lacks "Play"; any other state
			// clears it.
			if (values.size() > 4 && values.get(4) != null && !values.get(4).contains("Play")) {
				stopped = true;
			}
		} else {
			stopped = false;
		}

		String eventName = values.get(0);
		String speed = values.get(2);

		// A speed string not found in playSpeeds leaves speedIndex unchanged.
		if (speed != null) {
			for (int i = 0; i < playSpeeds.length; ++i) {
				if (speed.equals(playSpeeds[i])) {
					speedIndex = i;
					break;
				}
			}
		}

		final String xsiPromotion = values.get(1);

		// Both prefixes are tried; a URI that matches neither keeps the previous state, channels
		// and booking id.
		parseUri(xsiPromotion, "xsi://", PlaybackState.LIVE_TV);
		parseUri(xsiPromotion, "file://pvr/", PlaybackState.PLANNER_PLAYBACK);

		notifyObserver((Void) null);
	}

	/**
	 * Sends the PIN with XmlStringHandler, which reports a parsed reply as onPinResult(true), then
	 * acknowledges the prompts counted so far.
	 */
	public final void subscribeEvents(String epg) {
		stbConnection.setUserPin(responseHandler, epg);
		acknowledgeCount();
	}

	/**
	 * A failure also raises pendingCount, so isPinPending becomes true again while the box still
	 * reports a PIN prompt.
	 */
	public final void onPinResult(boolean success) {
		if (!success) {
			failedAttempts++;
			pendingCount++;
		} else {
			failedAttempts = 0;
		}
		notifyObserver((Void) null);
	}

	public final void play() {
		stbConnection.stop(new XmlResponseHandler(this));
	}

	public final void setNormalSpeed(int speed) {
		stbConnection.play(new XmlResponseHandler(this), playSpeeds[4]);
	}

	public final void pause() {
		stbConnection.pause(new XmlResponseHandler(this));
	}

	public final void setChannel(int channel) {
		stbConnection.sendVncCommand(channel);
	}

	/**
	 * Steps one place faster and stays at index 8 when already there; speedIndex itself changes
	 * only when the box reports the new speed in onResult.
	 */
	public final void speedUp() {
		// Increase the speed index cap it at the highest:
		int index = speedIndex;
		if (speedIndex < playSpeeds.length - 1) {
			index++;
		}
		stbConnection.resumePlay(new XmlResponseHandler(this), playSpeeds[index]);
	}

	/**
	 * Example: with speedIndex 0 this sends "1"; with any other index it sends "30".
	 */
	public final void setPlaySpeed() {
		// From the fastest rewind go back to normal speed, else jump to the fastest speed:
		int index = playSpeeds.length - 1;
		if (speedIndex == 0) {
			index = 4;
		} else {
			if (speedIndex >= playSpeeds.length - 1) {
				index = speedIndex;
			}
		}

		Log.d(TAG, "STB_PLAY_SPEED " + playSpeeds[index]);

		stbConnection.resumePlay(new XmlResponseHandler(this), playSpeeds[index]);
	}

	/**
	 * Example: with speedIndex 8 this sends "1"; with any other index it sends "-30".
	 */
	public final void rewindSpeed() {
		// From the fastest speed go back to normal speed, else jump to the fastest rewind:
		int index = speedIndex;
		if (speedIndex == playSpeeds.length - 1) {
			index = 4;
		} else {
			if (speedIndex > 0) {
				index = 0;
			}
		}
		stbConnection.startPlay(new XmlResponseHandler(this), playSpeeds[index]);
	}

	/**
	 * Steps one place slower and stays at index 0, "-30", when already there.
	 */
	public final void speedDown() {
		int index = speedIndex;
		if (speedIndex > 0) {
			index--;
		}
		stbConnection.startPlay(new XmlResponseHandler(this), playSpeeds[index]);
	}

	public final boolean isPinPending() {
		if (ackedCount == pendingCount) {
			return false;
		} else {
			return pinRequired;
		}
	}

	public final int getFailedAttempts() {
		return failedAttempts;
	}

	public final boolean isLiveTv() {
		return playbackState == PlaybackState.LIVE_TV;
	}

	public final boolean isStopped() {
		return stopped;
	}

	/**
	 * Returns an index into playSpeeds, not the speed itself, or -1 while paused.
	 */
	public final int getPlaySpeed() {
		int speed = speedIndex;
		if (paused) {
			speed = -1;
		}

		return speed;
	}

	public final String getPlannerBookingId() {
		return plannerBookingId;
	}

	public final void acknowledgeCount() {
		ackedCount = pendingCount;
	}

	public final boolean isConnected() {
		return stbConnection.isConnected();
	}
}
