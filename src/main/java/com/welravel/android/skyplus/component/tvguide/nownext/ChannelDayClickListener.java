/*
 * Opens the day listing for one channel when its programme area is tapped, passing the channel id
 * parsed to an int under the channelID extra.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.content.Intent;
import android.view.View;

import com.welravel.android.skyplus.component.tvguide.channeldaylisting.ChannelDayListingActivity;

final class ChannelDayClickListener implements View.OnClickListener {
    private NowNextAdapter adapter;
    private String channelId;

    ChannelDayClickListener(NowNextAdapter adapter, String channelId) {
        this.adapter = adapter;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.context, ChannelDayListingActivity.class);
        // Integer.parseInt throws NumberFormatException for a non-numeric id, so channel ids must
        // be decimal strings.
        intent.putExtra("channelID", Integer.parseInt(channelId));
        adapter.context.startActivity(intent);
    }
}
