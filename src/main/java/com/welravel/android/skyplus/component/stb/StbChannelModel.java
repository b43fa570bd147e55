/*
 * Puts channel playback behind a connection check: each channel query or switch first asks the
 * planner model to update its connection state and does nothing useful when that reports false.
 * Observers are registered with both the playback and planner models, so they hear changes from
 * either.
 */
package com.welravel.android.skyplus.component.stb;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.mvc_base.SharedBaseModel;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.UserMessage;
import com.welravel.android.skyplus.view.ResultCallback;

public final class StbChannelModel extends SharedBaseModel<Void> {
    private final PlaybackModel channelController;
    private final StbPlannerModel connectionState;

    /*
     * @param controller Controller to access channel commands
     */
    public StbChannelModel(SharedState state, PlaybackModel controller, StbPlannerModel connectionState) {
        super(state);
        this.channelController = controller;
        this.connectionState = connectionState;
    }

    /**
     * Get the currently watched channel from the channel controller component
     *
     * @return integer channel param of the currently watched channel, or -1 when not connected
     */
    public final int getCurrentChannel() {
        // When not connected this returns -1 without asking the controller, so callers must treat
        // -1 as no channel.
        if (!this.connectionState.updateConnectionState()) {
            return -1;
        }
        return this.channelController.getCurrentChannel();
    }

    /**
     * Call controller with new channel
     */
    public final void switchChannel(int newChannel) {
        // A failed connection check drops the switch silently. The check runs again inside
        // getCurrentChannel, so the state is updated twice for each switch.
        if (this.connectionState.updateConnectionState()) {
            if (getCurrentChannel() != newChannel) {
                this.channelController.switchChannel(newChannel);
            } else {
                // Switching to the channel already on screen only shows a toast; no command is
                // sent.
                SkyPlusApplication.showToastAsync(UserMessage.ALREADY_WATCHING_CHANNEL.getText());
            }
        }
    }

    @Override
    public final void registerObserver(ResultCallback<Void> observer) {
        this.channelController.registerObserver(observer);
        this.connectionState.registerObserver(observer);
    }

    @Override
    public final void removeObserver(ResultCallback<Void> observer) {
        this.channelController.removeObserver(observer);
        this.connectionState.removeObserver(observer);
    }

    public final boolean isConnected() {
        return this.connectionState.updateConnectionState();
    }

}
