/*
 * Screen actions that the channel-list loading steps report their outcome through.
 */
package com.welravel.android.skyplus.component.tvguide.channellistloader;

public interface ChannelListLoaderView {
    void launchTarget(String token);

    void showGeneralError();

    void showSignInError();
}
