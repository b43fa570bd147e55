/*
 * Fills a list with airings, each an EpgProgram taken from the details object, showing start time,
 * channel name and either a loading spinner or record controls. getView inflates a row once,
 * caches its views in an AiringViewHolder stored as the row tag, and rebinds them when the row is
 * recycled. After loading ends, each airing is wrapped in its own ProgramListing and
 * ProgramDetailsData to decide which status icons replace the record button.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.programdetails.buttonhandler.ButtonHandler;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.datatypes.ProgramListing;

import java.util.Date;

final public class AiringsAdapter extends ArrayAdapter<EpgProgram> {

  private Context context;
  private ButtonHandler buttonHandler;
  private ProgramDetailsInfo details;

  public AiringsAdapter(Context context,
                        int resource,
                        ProgramDetailsInfo details,
                        ButtonHandler buttonHandlerParam) {
    // getItem and getCount come from the airings list handed to the superclass here.
    super(context, android.R.layout.simple_list_item_1, details.getAirings());
    this.context = context;
    this.buttonHandler = buttonHandlerParam;
    this.details = details;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // reuse views
    AiringViewHolder viewHolder = null;
    EpgProgram airing = getItem(position);

    if (convertView == null) {
      // The cast requires the context passed in to be an Activity; inflating with parent and false
      // takes layout params from the list without attaching the row to it.
      convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.program_details_airing_row, parent, false);
      final TextView broadcastTimeView = (TextView) convertView.findViewById(R.id.broadcastTime);

      final TextView channelNameView = (TextView) convertView.findViewById(R.id.channelName);

      Button recordButton = (Button) convertView.findViewById(R.id.airingsRecordButton);
      // The shared listener is set only when a row is first inflated; recycled rows keep it, and
      // only the button tag changes per position.
      recordButton.setOnClickListener(buttonHandler);
      ImageView recordIcon = (ImageView) convertView.findViewById(R.id.airingsRecordIcon);

      ImageView remindIcon = (ImageView) convertView.findViewById(R.id.airingsRemindIcon);

      ImageView seriesIcon = (ImageView) convertView.findViewById(R.id.airingsSeriesIcon);

      ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.airingsProgressBar);

      viewHolder = new AiringViewHolder();
      viewHolder.broadcastTimeView = broadcastTimeView;
      viewHolder.channelNameView = channelNameView;
      viewHolder.recordButton = recordButton;
      viewHolder.recordIcon = recordIcon;
      viewHolder.remindIcon = remindIcon;
      viewHolder.seriesIcon = seriesIcon;
      viewHolder.progressBar = progressBar;

      // store reusable views
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (AiringViewHolder) convertView.getTag();
    }

    // The shared ButtonHandler reads the row position from this tag, so a recycled row gets the
    // position it shows now.
    viewHolder.recordButton.setTag(position);

    // populate row
    if (viewHolder.broadcastTimeView != null) {
      // startTime holds seconds, so it is scaled to milliseconds: 1700000000 becomes
      // 1700000000000.
      final Date startTime = new Date(airing.startTime * 1000L);
      final Date today = new Date();
      final String airingTime = DateFormatter
            .getInstance().formatWithDayPart(startTime, today, 27);
      viewHolder.broadcastTimeView.setText(airingTime);
    }

    if (viewHolder.channelNameView != null) {
      viewHolder.channelNameView.setText(airing.channelName);
    }

    // While loading, only the progress bar shows; every control is hidden so state left from a
    // recycled row does not appear.
    if (details.isLoading()) {
      viewHolder.progressBar.setVisibility(View.VISIBLE);
      viewHolder.recordButton.setVisibility(View.GONE);
      viewHolder.recordIcon.setVisibility(View.GONE);
      viewHolder.remindIcon.setVisibility(View.GONE);
      viewHolder.seriesIcon.setVisibility(View.GONE);
    } else {
      // Once loaded, the record button is the default and all icons start hidden, so a recycled
      // row never keeps icons from an earlier airing.
      viewHolder.progressBar.setVisibility(View.GONE);
      viewHolder.recordButton.setVisibility(View.VISIBLE);
      viewHolder.recordIcon.setVisibility(View.GONE);
      viewHolder.remindIcon.setVisibility(View.GONE);
      viewHolder.seriesIcon.setVisibility(View.GONE);

      // State is worked out per airing on every bind from a fresh copy, not from the shared
      // details.
      ProgramListing pl = new ProgramListing();
      pl.copyFrom(airing);
      ProgramDetailsData airingDetails = new ProgramDetailsData(pl);
      boolean isAvailableNow = airingDetails.isAvailableNow();
      boolean isFavourite = airingDetails.isFavourite();
      boolean isAvailableLater = airingDetails.isAvailableLater();
      // Icons replace the button only when the airing is available now or later, and the series
      // icon can show only inside this branch. For example, available later and favourite gives
      // remind and series icons with no button, while favourite alone leaves the button and no
      // icons.
      if (isAvailableNow || isAvailableLater) {
        viewHolder.recordButton.setVisibility(View.GONE);
        if (isAvailableNow) {
          viewHolder.recordIcon.setVisibility(isAvailableNow ? View.VISIBLE : View.GONE);
        }
        if (isAvailableLater) {
          viewHolder.remindIcon.setVisibility(isAvailableLater ? View.VISIBLE : View.GONE);
        }
        if (isFavourite) {
          viewHolder.seriesIcon.setVisibility(isFavourite ? View.VISIBLE : View.GONE);
        }
      }
    }

    return convertView;
  }
}
