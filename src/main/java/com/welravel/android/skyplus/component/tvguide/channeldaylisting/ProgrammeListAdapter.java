/*
 * Fills a DayFragment's list with one row per programme. Rows are recycled through a
 * ProgrammeViewHolder kept in the view tag. Each binding loads an image with Picasso, sets the
 * title and start time, attaches a click listener, and shows the record icon when the recording
 * cache lists that event. The programme picture is tried first; a missing or failed picture falls
 * back to the channel logo through loadImage and ImageLoadCallback. setProgrammes must be called
 * before the list asks for a count, because programmes starts null.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.android.tracking.AppHelper;

import java.util.List;

public final class ProgrammeListAdapter extends BaseAdapter {
    final Activity activity;
    final int channelId;
    private List<ProgrammeDetail> programmes;
    private final RecordingCache recordings;

    public ProgrammeListAdapter(Activity activity, int channelId) {
        this.activity = activity;
        this.channelId = channelId;
        this.recordings = Suggestion.getDeviceStore();
    }

    /**
     * Loads url into the thumbnail with a callback that hides the spinner whatever the result; a
     * null url loads nothing.
     */
    final void loadImage(String url, ImageView thumbnail, ProgressBar progressBar) {
        if (url != null) {
            AppHelper.getPicasso(this.activity).load(url).fit().centerInside()
                    .into(thumbnail,
                            new ProgressHideCallback(this, progressBar));
        }
    }

    public final void setProgrammes(List<ProgrammeDetail> programmes) {
        this.programmes = programmes;
    }

    @Override
    public final int getCount() {
        // Throws while programmes is unset, which is why DayFragment sets programmes before
        // attaching the adapter.
        return this.programmes.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are not offered as items; getView reads programmes directly.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ProgrammeViewHolder holder;
        // A new row is inflated and its child views cached in a holder; a recycled row reuses the
        // holder from its tag.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.channel_daylisting_row_layout, null);
            holder = new ProgrammeViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.prog_image_or_channel_logo);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.image_download_progress);
            holder.titleView = (TextView) view.findViewById(R.id.channel_daylisting_title);
            holder.startTimeView = (TextView) view.findViewById(R.id.channel_daylisting_starttime);
            holder.recordIcon = (ImageView) view.findViewById(R.id.IcoRecordImage);
            view.setTag(holder);
        } else {
            holder = (ProgrammeViewHolder) view.getTag();
        }
        ProgrammeDetail programme = this.programmes.get(position);
        ImageView thumbnail = holder.thumbnail;
        ProgressBar progressBar = holder.progressBar;
        // The spinner shows until an image callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        String thumbnailUrl = Suggestion.getAppSettings().getListingsImageUrl(programme.getImg(),
                Suggestion.getAccount().getDensity(), DisplayConfig.isTablet);
        // Cancels any load still aimed at this recycled thumbnail, so an image for an earlier row
        // cannot land here.
        AppHelper.getPicasso(this.activity).cancelRequest(thumbnail);
        // Falls back to the channel logo when there is no programme image
        if (thumbnailUrl == null || programme.getImg() == null) {
            loadImage(
                    Suggestion.getAppSettings()
                            .getSkychaListingsImageUrl(String.valueOf(this.channelId),
                                    Suggestion.getAccount().getDensity(), DisplayConfig.isTablet),
                    thumbnail, progressBar);
        } else {
            AppHelper.getPicasso(this.activity).load(thumbnailUrl).fit().centerInside()
                    .into(thumbnail, new ImageLoadCallback(this, thumbnail, progressBar));
        }
        holder.titleView.setText(programme.getTitle());
        holder.startTimeView.setText(DateFormatter.formatTime(programme.getStartTimeInSeconds()));
        // A new listener on each bind ties the row to the programme it shows now.
        view.setOnClickListener(new ProgrammeClickListener(this, programme));
        // Recordings are looked up by channel id and event id, both as strings.
        if (this.recordings.isRecorded(String.valueOf(this.channelId), programme.getEventId())) {
            holder.recordIcon.setVisibility(View.VISIBLE);
        } else {
            // The row layout keeps the icon's space.
            holder.recordIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
