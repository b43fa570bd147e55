/*
 * Builds one line of programme metadata in a TextView. onCreateView binds the view and loads the
 * separator and flag labels from resources. bindMetadata then collects values and flag labels from
 * ProgramDetailsInfo in a fixed order and joins them with the separator. bindMetadata depends on
 * onCreateView having run, because it uses both the view and the loaded strings.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.ondemand.Branding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProgramDetailsMetadataFragment extends Fragment
{
	private String separator;
    private String hdIcon;
    private String dolbyDigitalLabel;
	private String subtitlesLabel;
	private String audioDescLabel;
    /**
     * The list is reused and cleared at the start of each bind, so parts from a previous programme
     * never carry over.
     */
    private List<String> metadataParts = new ArrayList<String>();

    @InjectView(R.id.metadata)
	TextView metadataView;

	public final void bindMetadata(ProgramDetailsInfo progInfo, Branding branding)
	{
        // The branding colour is applied even when progInfo is null; with no branding or no
        // colour, the layout's own text colour stays.
        if(branding != null) {
            Integer metadataColour = branding.getProgramDetailsBroadcastDateColor();
            if(metadataColour != null) {
                metadataView.setTextColor(metadataColour);
            }
        }

        if (progInfo != null)
		{
			metadataParts.clear();

			// Unlike genre and rating, this value is also skipped when it is empty.
			String starRating = progInfo.getImageUrl();
			if (starRating != null && starRating.length() > 0)
			{
				metadataParts.add(starRating);
			}

			String genre = progInfo.getGenre();
			if (genre != null)
			{
				metadataParts.add(genre);
			}
			if (progInfo.getContentRating() != null)
			{
				metadataParts.add(progInfo.getContentRating());
			}
            // Each true flag appends one of the labels loaded in onCreateView, always in this
            // order.
            if(progInfo.isMovie())
            {
                metadataParts.add(hdIcon);
            }
            if(progInfo.isSeries())
            {
                metadataParts.add(dolbyDigitalLabel);
            }
            if (progInfo.isHd())
			{
				metadataParts.add(subtitlesLabel);
			}
			if (progInfo.isAdult())
			{
				metadataParts.add(audioDescLabel);
			}

			//add them to the view
			SpannableStringBuilder sb = new SpannableStringBuilder();
			Iterator<String> metaIt = metadataParts.iterator();
			// The separator goes only between parts. For example, parts "Drama" and "15" give
			// "Drama", then the separator, then "15", with nothing trailing. An empty list sets
			// empty text.
			while (metaIt.hasNext())
			{
				String part = metaIt.next();
				sb.append(part);
				if(metaIt.hasNext()) {
					sb.append(separator);
				}
			}

			metadataView.setText(sb);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.program_details_metadata_fragment, container, false);
        ButterKnife.inject(this, layout);

        // LinkMovementMethod lets link spans in the text respond to taps.
        metadataView.setMovementMethod(LinkMovementMethod.getInstance());

		// Load the metadata labels.
        Resources resources = getActivity().getResources();
		separator = resources.getString(R.string.program_details_metadata_seperator);
        hdIcon = resources.getString(R.string.program_details_hd_icon);
		dolbyDigitalLabel = resources.getString(R.string.program_details_metadata_dd);
		subtitlesLabel = resources.getString(R.string.program_details_metadata_subtitles);
		audioDescLabel = resources.getString(R.string.program_details_metadata_audio_desc);

		return layout;
	}
}
