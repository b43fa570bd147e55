/*
 * Switches the set-top box to this row's channel when the logo area is tapped, but only if the
 * clash handler's checkChannelChange returns false for that channel number.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.view.View;

import com.welravel.android.skyplus.helpers.Suggestion;

final class FavouriteClickListener implements View.OnClickListener {
    private NowNextAdapter adapter;
    private String channelId;

    FavouriteClickListener(NowNextAdapter adapter, String channelId) {
        this.adapter = adapter;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View v) {
        if (!Suggestion.getClashHandler().checkChannelChange(Integer.parseInt(channelId))) {
            adapter.stbService.switchChannel(Integer.parseInt(channelId));
        }
    }
}
