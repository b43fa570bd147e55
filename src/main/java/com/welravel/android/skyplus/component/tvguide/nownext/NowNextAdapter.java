/*
 * Backs the now-and-next ListView, where each row shows a channel's logo, number and three
 * programme slots. getView binds loading placeholders, highlight colours and click listeners at
 * once. It then asks the EPG client for the channel's programme map, with a ProgrammeCallback that
 * later writes into the row's ViewHolder. The package-private context, set-top box model and
 * recording cache are read by the click listeners and by that callback.
 */
package com.welravel.android.skyplus.component.tvguide.nownext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.android.tracking.AppHelper;

import java.util.List;

public final class NowNextAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, resolve colours, load logos and start activities from
     * ChannelDayClickListener.
     */
    final Context context;
    /**
     * Read for the current channel when highlighting, and used by FavouriteClickListener to switch
     * channel.
     */
    final StbChannelModel stbService;
    /**
     * ProgrammeCallback asks this whether a channel's event is recorded, to decide which recorded
     * icons to show.
     */
    final RecordingCache logoCache;
    /* Stores a list of channels for the ListView rows. */
    private List<Channel> channels;
    private final EpgServiceClient channelsService;
    /**
     * Passed to getProgrammeMap for every row; NowNextLaterActivity sets it from the selection's
     * isSmartSwap().
     */
    private final boolean showRecordedIcons;

    public NowNextAdapter(EpgServiceClient channelsService, boolean showRecorded, List<Channel> channels, StbChannelModel stbService,
                          Context context) {
        super();
        this.channelsService = channelsService;
        this.showRecordedIcons = showRecorded;
        this.channels = channels;
        this.stbService = stbService;
        this.context = context;

        this.context.getApplicationContext();
        this.logoCache = SkyPlusApplication.getAppComponent().getLocalStore();
    }

    /**
     * Replaces the backing list without redrawing, so call notifyDataSetChanged next, as
     * filterClicked does.
     */
    public final void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    @Override
    public final int getCount() {
        return channels.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as its id, so ids do not follow a channel across setChannels.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        new StringBuilder("Calling getView at position ").append(position);

        // If we are given null, rebuild it.
        if (convertView == null) {
            // Inflate the row layout.
            LayoutInflater inflater = LayoutInflater.from(context);
            // The row is inflated with a null parent, so the ListView supplies no layout params to
            // its root.
            view = inflater.inflate(R.layout.now_next_row_layout, null);

            // Construct ViewHolder
            viewHolder = new ViewHolder();
            viewHolder.channelLogo = (ImageView) view.findViewById(R.id.ChannelLogoImageButton);
            viewHolder.recordedIcon1 = (ImageView) view.findViewById(R.id.IconRecorded1);
            viewHolder.time1 = (TextView) view.findViewById(R.id.nownext_program_one_time);
            viewHolder.title1 = (TextView) view.findViewById(R.id.nownext_program_one_title);
            viewHolder.recordedIcon2 = (ImageView) view.findViewById(R.id.IconRecorded2);
            viewHolder.time2 = (TextView) view.findViewById(R.id.nownext_program_two_time);
            viewHolder.title2 = (TextView) view.findViewById(R.id.nownext_program_two_title);
            viewHolder.recordedIcon3 = (ImageView) view.findViewById(R.id.IconRecorded3);
            viewHolder.time3 = (TextView) view.findViewById(R.id.nownext_program_three_time);
            viewHolder.title3 = (TextView) view.findViewById(R.id.nownext_program_three_title);
            viewHolder.channelLogoClickArea = (LinearLayout) view.findViewById(R.id.channelLogoClickArea);
            viewHolder.listingContainer = (LinearLayout) view.findViewById(R.id.nowNextLaterTVListing);
            viewHolder.channelNumber = (TextView) view.findViewById(R.id.now_next_channel_number);

            // The holder is stored as the tag so that recycled rows skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            // Reuse an existing view
            view = convertView;
            // Recycled rows must come from this adapter, because the tag is cast back to
            // ViewHolder.
            viewHolder = (ViewHolder) view.getTag();
        }

        // All three values come from the same Channel. The id is later parsed as an int and also
        // keys the programme lookup.
        String channelID = channels.get(position).getChannelId();
        String channelName = channels.get(position).getTitle();
        final String epgChannel = channels.get(position).getEPGChannel();

        new StringBuilder("epgChannel: ").append(epgChannel);
        //Populate views.
        String.format("channelID: %s, channelName: %s, epgChannel: %s", channelID, channelName, epgChannel);

        viewHolder.channelLogo.setContentDescription(channelName);

        // The logo URL is built from the id and name after SkyPlusUtils normalises them. A null
        // URL starts no load and leaves the ImageView untouched.
        String url = Suggestion.getAppSettings().getSkychbLogoUrl(SkyPlusUtils.normalizeSerial(channelID, channelName));
        if (url != null)
        {
            // Picasso scales the logo to fit inside the ImageView's bounds.
            AppHelper.getPicasso(context).load(url).fit().centerInside().into(viewHolder.channelLogo);
        }
        viewHolder.channelLogoClickArea.setTag(channelID);
        viewHolder.channelNumber.setText(epgChannel);

        //startTime1 loading Text
        viewHolder.time1.setText("...");
        // Placeholders are set on every bind, because a recycled row still shows the last
        // channel's programmes until ProgrammeCallback answers.
        viewHolder.title1.setText("Loading...  " + channelName);

        //startTime2 default Text
        viewHolder.time2.setText("...");
        viewHolder.title2.setText("...loading");

        //startTime3 default Text
        viewHolder.time3.setText("...");
        viewHolder.title3.setText("...loading");

        //Hide all recorded icons by default
        viewHolder.recordedIcon1.setVisibility(View.INVISIBLE);
        viewHolder.recordedIcon2.setVisibility(View.INVISIBLE);
        viewHolder.recordedIcon3.setVisibility(View.INVISIBLE);

        //Add click listeners
        viewHolder.listingContainer.setOnClickListener(new ChannelDayClickListener(this, channelID));
        // The new listeners replace those from a previous bind, so taps use this row's channel id.
        viewHolder.channelLogoClickArea.setOnClickListener(new FavouriteClickListener(this, channelID));

        //Channel is the current channel passed to the STB
        boolean isCurrentChannel = Integer.parseInt(channelID) == stbService.getCurrentChannel();
        int colour_text_highlight = context.getResources().getColor(R.color.global_text_highlight);
        int colour_global_light_blue = context.getResources().getColor(R.color.global_light_blue);

        //If this is the currently selected channel then highlight text in colour
        viewHolder.time1.setTextColor(isCurrentChannel ? colour_text_highlight : Color.WHITE);
        viewHolder.title1.setTextColor(isCurrentChannel ? colour_text_highlight : Color.WHITE);

        //If this is the currently selected channel then highlight channel number in colour
        if (isCurrentChannel) {
            // Both branches set colour, typeface and background, so a recycled row drops the
            // previous channel's highlight.
            viewHolder.channelNumber.setTextColor(colour_text_highlight);
            viewHolder.channelNumber.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.channelLogoClickArea.setBackgroundResource(R.drawable.nownext_logo_cell_2x_selected);
        } else {
            // Passing null to setTypeface restores the default typeface.
            viewHolder.channelNumber.setTextColor(colour_global_light_blue);
            viewHolder.channelNumber.setTypeface(null);
            viewHolder.channelLogoClickArea.setBackgroundResource(R.color.planner_item_background);
        }
        //Populate programme information
        channelsService.getProgrammeMap(channelID, showRecordedIcons, new ProgrammeCallback(this, channelID, viewHolder));
        //Return view to be displayed
        return view;
    }

}
