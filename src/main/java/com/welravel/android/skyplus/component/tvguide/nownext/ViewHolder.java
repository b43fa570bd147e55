/*
 * Caches one now-and-next row's widgets: the logo and its click area, the channel number, the
 * listing container and three time, title and recorded-icon slots.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView channelLogo;
    ImageView recordedIcon1;
    TextView time1;
    TextView title1;
    ImageView recordedIcon2;
    TextView time2;
    TextView title2;
    ImageView recordedIcon3;
    TextView time3;
    TextView title3;
    TextView channelNumber;
    // we store clickable areas here
    LinearLayout channelLogoClickArea;
    LinearLayout listingContainer;
}
