/*
 * List adapter that shows related programmes as rows, each with a title, a channel, status icons
 * and a 16:9 image. The image width is worked out from the screen on tablets and from a dimension
 * resource on phones. That width picks the image scale once in the constructor and sizes every
 * row's image view. Rows are reused through a holder kept in the view tag, and each bind works out
 * the icon states from a ProgramDetailsData built from the programme.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.ProgramListing;

import java.util.List;

public final class ProgramDetailsRelatedAdapter extends ArrayAdapter<EpgProgram> {
    private Context context;
    /**
     * Normal quality is requested for every image.
     */
    private final EpgImageQuality imageQuality = EpgImageQuality.EPG_IMAGE_QUALITY_ID_NORMAL;
    private EpgImageScale imageUrlBuilder;
    private LayoutInflater inflater;

    public ProgramDetailsRelatedAdapter(Context context, List<EpgProgram> relatedProgrammes) {
        super(context, 0, relatedProgrammes);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The image scale is chosen once, from the width at construction time.
        this.imageUrlBuilder = EpgImageScale.findLandscape(getImageWidth());
    }

    /**
     * On tablets, three images share the screen width minus both side margins and 22 pixels. With
     * a 1280-pixel screen and 40-pixel margins, (1280 − 80 − 22) / 3 = 392.67, truncated to 392.
     */
    private int getImageWidth() {
        if (DisplayConfig.isTablet) {
            Resources res = this.context.getResources();
            int i = (int) res.getDimension(R.dimen.program_details_left_right_horizontal_margin);
            return (int) (((float) ((DisplayConfig.widthPixels - (i * 2)) - 22)) / 3.0f);
        }
        return (int) this.context.getResources().getDimension(R.dimen.program_details_related_image_width);
    }

    protected final int getImageHeight() {
        // Keeps a 16:9 ratio: a width of 392 gives 392 / 16 × 9 = 220.5, truncated to 220.
        return (int) (((float) getImageWidth()) / 16.0f * 9.0f);
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A row is inflated only when there is no view to recycle. The holder is attached once, so
        // later binds skip findViewById.
        if (rowView == null) {
            rowView = this.inflater.inflate(R.layout.program_details_related_row, parent, false);
            RelatedRowHolder holder = new RelatedRowHolder((byte) 0);
            holder.titleView = (TextView) rowView.findViewById(R.id.programTitle);
            holder.channelView = (TextView) rowView.findViewById(R.id.channelName);
            holder.recordIcon = (ImageView) rowView.findViewById(R.id.relatedRecordIcon);
            holder.remindIcon = (ImageView) rowView.findViewById(R.id.relatedRemindIcon);
            holder.seriesIcon = (ImageView) rowView.findViewById(R.id.relatedSeriesIcon);
            holder.logoView = (ImageView) rowView.findViewById(R.id.progImageOrChannelLogo);
            rowView.findViewById(R.id.imageDownloadProgress);
            rowView.setTag(holder);
        }
        EpgProgram datum = (EpgProgram) getItem(pos);
        // Copies the programme into a ProgramListing so that ProgramDetailsData can work out
        // availability and favourite state for the record, remind and series icons; hidden icons
        // use GONE and take no space.
        ProgramListing listing = new ProgramListing();
        listing.copyFrom(datum);
        ProgramDetailsData program = new ProgramDetailsData(listing);
        RelatedRowHolder holder = (RelatedRowHolder) rowView.getTag();
        holder.titleView.setText(datum.title);
        holder.titleView.setContentDescription(datum.title);
        holder.channelView.setText(datum.channelName);
        holder.channelView.setContentDescription(datum.channelName);
        holder.recordIcon.setVisibility(program.isAvailableNow() ? View.VISIBLE : View.GONE);
        holder.remindIcon.setVisibility(program.isAvailableLater() ? View.VISIBLE : View.GONE);
        holder.seriesIcon.setVisibility(program.isFavourite() ? View.VISIBLE : View.GONE);
        ImageView image = holder.logoView;
        // The size is set on every bind, so the image view has its final size before Picasso loads
        // into it.
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.width = getImageWidth();
        lp.height = getImageHeight();
        image.setLayoutParams(lp);
        // Picasso loads the built image URL asynchronously into the row's view, and shows the
        // no-image drawable if the load fails.
        com.squareup.picasso.Picasso.with(this.context).load(Suggestion.getAppSettings().getImageUri(true, this.imageUrlBuilder, this.imageQuality, datum.image).toString()).error(R.drawable.program_details_ondemand_noimage).into(holder.logoView);
        return rowView;
    }
}
