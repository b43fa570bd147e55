/*
 * Shows a row of status icons for a program and hides the whole fragment view when none apply. The
 * icons are locked, kept, record, reminder, series link, downloading, available, recording and
 * playable. updateIcons first hides every icon, then turns on each icon whose flag is set on the
 * program info, so each call reflects only the latest program. onCreateView binds the icons and
 * hides them at once, so nothing shows before the first update.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.ondemand.Branding;

public class ProgramDetailsSTBMetadataFragment extends Fragment {
    @InjectView(R.id.program_stb_metadata_lock_icon)
    ImageView lockImageView;
    @InjectView(R.id.program_stb_metadata_keep_icon)
    ImageView keepImageView;
    @InjectView(R.id.program_stb_metadata_record_icon)
    ImageView recordImageView;
    @InjectView(R.id.program_stb_metadata_remind_icon)
    ImageView remindImageView;
    @InjectView(R.id.program_stb_metadata_series_icon)
    ImageView seriesImageView;
    @InjectView(R.id.program_stb_metadata_downloading_icon)
    ImageView downloadingImageView;
    @InjectView(R.id.program_stb_metadata_available_icon)
    ImageView availableImageView;
    @InjectView(R.id.program_stb_metadata_recording_icon)
    ImageView recordingImageView;
    @InjectView(R.id.program_stb_metadata_playable_icon)
    ImageView playableImageView;

    /**
     * Hides all nine icons. The fragment's own view is hidden only if it already exists.
     */
    private void resetIcons() {
        lockImageView.setVisibility(View.GONE);
        keepImageView.setVisibility(View.GONE);
        recordImageView.setVisibility(View.GONE);
        remindImageView.setVisibility(View.GONE);
        seriesImageView.setVisibility(View.GONE);
        downloadingImageView.setVisibility(View.GONE);
        availableImageView.setVisibility(View.GONE);
        recordingImageView.setVisibility(View.GONE);
        playableImageView.setVisibility(View.GONE);

        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * The flags are independent, so several icons can show at once; with p null, every icon stays
     * hidden and so does the view.
     */
    public final void updateIcons(ProgramDetailsInfo p, Branding b) {
        resetIcons();

        // Set by any single icon turned on; e.g. a locked, series-linked program shows two icons
        // and the view.
        boolean hasMetadata = false;
        if (p != null) {
            if (p.isLocked()) // locked
            {
                lockImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            // The keep icon needs both the kept flag and no request to hide it.
            if (p.isKept() && !p.isKeepIconHidden()) // keep
            {
                keepImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            // Either a scheduled recording or an override shows the same record icon.
            if (p.isRecordScheduled() || p.isRecordOverride()) // record
            {
                recordImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isReminderSet()) // remind
            {
                remindImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isSeriesLinked()) // series
            {
                seriesImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isDownloading()) // downloading
            {
                downloadingImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isAvailable()) // available
            {
                availableImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isRecording()) // recording
            {
                recordingImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }

            if (p.isPlayable()) // playable
            {
                playableImageView.setVisibility(View.VISIBLE);
                hasMetadata = true;
            }
        }

        // Guarded because the fragment may have no view yet, in which case only the icons change.
        if (getView() != null) {
            getView().setVisibility(hasMetadata ? View.VISIBLE : View.GONE);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.program_stb_metadata_fragment, container, false);
        ButterKnife.inject(this, view);

        // Inside onCreateView getView is still null, so only the icons are hidden here.
        resetIcons();

        return view;
    }
}
