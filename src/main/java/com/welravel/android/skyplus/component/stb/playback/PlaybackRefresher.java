/*
 * Delayed check scheduled by switchChannel: if the box has not reported the target channel by
 * then, the target is reset to the current channel and the model's observer is notified.
 */
package com.welravel.android.skyplus.component.stb.playback;

final class PlaybackRefresher implements Runnable {
	private PlaybackModel model;

	PlaybackRefresher(PlaybackModel model) {
		this.model = model;
	}

	@Override
	public final void run() {
		if (model.targetChannel != model.currentChannel) {
			model.targetChannel = model.currentChannel;
			model.notifyObserver((Void) null);
		}
	}
}
