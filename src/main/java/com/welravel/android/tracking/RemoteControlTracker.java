/*
 * Queues remote control tracking. It records pages for the remote, for channel changes and for
 * planned and linear items. Its three bare events all go through trackRemoteEvent to a
 * GenericEventTask.
 */
package com.welravel.android.tracking;

public final class RemoteControlTracker extends AnalyticsBase {

    /**
     * The event code is passed unchanged, so the numbered methods differ only in the text they
     * supply.
     */
    private void trackRemoteEvent(String eventCode) {
        post(new GenericEventTask(this, eventCode));
    }

    public final void trackPlanned(String assetName, String channelName) {
        post(new PlannedTask(this, assetName, channelName));
    }

    public final void trackLinear(String assetName, String channelName) {
        post(new LinearTask(this, assetName, channelName));
    }

    public final void showRemoteControl() {
        post(new RemoteControlTask(this));
    }

    public final void showChannelChange() {
        post(new ChannelChangeTask(this));
    }

    public final void trackEvent65() {
        trackRemoteEvent("event65");
    }

    public final void trackEvent68() {
        trackRemoteEvent("event68");
    }

    public final void trackEvent69() {
        trackRemoteEvent("event69");
    }
}
