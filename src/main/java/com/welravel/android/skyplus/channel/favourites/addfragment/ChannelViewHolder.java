package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Class to act as view holder to avoid having to do find view by ID.
 */
public final class ChannelViewHolder {

    /**
     * Package-private so that the click listener and the callbacks can reach these views directly.
     */
    TextView name;
    ImageView tick;
    ProgressBar progress;

    protected ChannelViewHolder() {}
}
