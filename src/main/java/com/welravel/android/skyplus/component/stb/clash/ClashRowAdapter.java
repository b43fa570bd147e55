/*
 * Builds each row of the clash resolution list from the items of the clash manager's selected
 * group. getView fills a recycled or newly inflated row with time, channel and title text. It then
 * shows at most one of the in-progress or record icons, plus an independent keep icon. Finally it
 * picks the row's status area from the group status and, while the group awaits resolution, from
 * the item's own state. describeStatus produces the status text and setStatusUi switches the
 * status widgets.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.net.URI;
import java.util.Date;

final class ClashRowAdapter extends BaseAdapter
{
    /**
     * Owning view: supplies the clash manager, context, string and text helpers, image settings
     * and image loading.
     */
    private ClashResolutionView view;

    private ClashRowAdapter(ClashResolutionView view)
    {
        this.view = view;
    }

    ClashRowAdapter(ClashResolutionView view, byte marker)
    {
        this(view);
    }

    /**
     * Chooses the text by item type first, then by recording and current-channel state. For
     * example, a planner item with processState 3 on the box's current channel reads "Now
     * watching", while the same item on another channel reads "" on a tablet and "Currently
     * recording" on a phone. Program items read "Set to record" only when dirty or resolved, and
     * every other fall-through ends in "Not set to record".
     */
    private String describeStatus(ClashItem item)
    {
        // check what channel we're on... for both kinds of items
        boolean isCurrentChannel = (item.getChannelNumber() == ClashResolutionView.getStbProvider().getCurrentChannel());
        // check if we are recording
        boolean isRecording = (item.plannerRecording.processState == 3);

        if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER)
        {
            if (isRecording)
            {
                if (isCurrentChannel)
                {
                    return "Now watching";
                }
                if (DisplayConfig.isTablet)
                    return "";
                return "Currently recording";
            }
            else
            {
                // Items not yet updated keep "Set to record"; after an update, isDirty alone
                // decides between the two texts.
                if (!item.isUpdated)
                {
                    return "Set to record";
                }
                else
                {
                    if (item.isDirty)
                        return "Set to record";
                    else
                        return "Not set to record";
                }
            }
        }
        else if (item.type == ClashItemType.CLASH_ITEM_TYPE_CHANNEL)
        {
            // For channel items a pending dirty change outranks every other state, including the
            // current-channel checks below.
            if (item.isDirty)
                return "Set to record";

            if (isCurrentChannel)
            {
                if (isRecording)
                {
                    if (DisplayConfig.isTablet)
                    {
                        return "Now watching";
                    }
                    else
                        return "Now watching and recording";
                }
                return "Now watching";
            }
            else if (item.isResolved)
            {
                return "Not set to record";
            }
            else if (item.eventDetails == null)
            {
                // With no event details yet, the row says the channel is changing; otherwise it
                // names the broadcast title now on air.
                return "Changing to channel";
            }
            else
                return "Now on " + item.eventDetails.broadcast.title;

        }
        else
        { // program item
            if (item.isDirty || item.isResolved)
                return "Set to record";

        }

        return "Not set to record";
    }

    /**
     * Codes: 0 shows the resolved image, 1 the resolve button labelled with btnString, 2 the
     * progress bar, 3 hides the whole status area and 4 shows the no-other-airings text. btnString
     * is used only for code 1, and an unknown code is logged and leaves all four widgets hidden.
     */
    private void setStatusUi(View v, int status, String btnString)
    {

        // set everything to off
        v.findViewById(R.id.clash_resolution_status).setVisibility(View.VISIBLE);
        // Hiding every widget first matters because rows are recycled, so a reused row would
        // otherwise keep another position's button or progress bar.
        v.findViewById(R.id.text_clash_no_other_airings).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.btn_clash_resolution_resolve).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.prog_bar).setVisibility(View.INVISIBLE);
        v.findViewById(R.id.img_clash_resolved).setVisibility(View.INVISIBLE);

        Log.v(view.TAG, "setStatusUI," + status);
        // depending on status, turn on / off 
        switch (status)
        {
            case 0: // resolved
                v.findViewById(R.id.img_clash_resolved).setVisibility(View.VISIBLE);
                break;
            case 1: // button
                v.findViewById(R.id.btn_clash_resolution_resolve).setVisibility(View.VISIBLE);
                ((Button) v.findViewById(R.id.btn_clash_resolution_resolve)).setText(btnString);
                break;
            case 2: // busy
                v.findViewById(R.id.prog_bar).setVisibility(View.VISIBLE);
                break;
            case 3: // none
                v.findViewById(R.id.clash_resolution_status).setVisibility(View.INVISIBLE);
                break;
            case 4: // no other airings
                v.findViewById(R.id.text_clash_no_other_airings).setVisibility(View.VISIBLE);
                break;
            default:
                Log.e(view.TAG, "#### Error, invalid status in setStatusUI," + status);
        }
    }

    @Override
    public int getCount()
    {
        // The size is read from the selected group at call time, so the list follows whichever
        // group the clash manager currently has selected.
        return view.clashManager.getSelectedGroup().getItems().size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {

        Log.v(this.view.TAG, "GetView for " + position);
        // The parameter named view is the recycled row, so the adapter's own ClashResolutionView
        // field has to be reached through this.view throughout.
        ClashGroup group = this.view.clashManager.getSelectedGroup();
        Date date = null;
        View row = view;

        ClashItem item = group.getItems().get(position);

        // A recycled row is reused as is, otherwise the tablet or phone layout is inflated; a
        // dirty rescheduled item then shows its related event's start time instead of its own.
        if (row == null)
            row = LayoutInflater.from(this.view.context).inflate(DisplayConfig.isTablet ? R.layout.clash_resolution_row_layout_tablet : R.layout.clash_resolution_row_layout, null);

        // set start time
        if (item.state == ClashItemStatus.CLASH_ITEM_RESCHEDULED && item.isDirty)
            date = new Date(item.relatedEvent.startTime);
        else
            date = new Date(item.getStartTime());

        // setstrings
        String channel = item.getSubtitle();
        String title = item.getTitle();

        // Tablet rows join time and channel into one field and leave it empty when there is no
        // subtitle; phone rows set channel and time separately.
        if (DisplayConfig.isTablet)
        {
            String dateAndChannel = "";
            if (channel != null)
                dateAndChannel = DateFormatter.getInstance().formatTimeOnly(date) + ", " + channel;
            this.view.setTextById(dateAndChannel, row, R.id.clash_resolution_row_date_and_channel);
        }
        else
        {
            this.view.setTextById(channel, row, R.id.clash_resolution_row_channel);

            this.view.setTextById(DateFormatter.getInstance().formatTimeOnly(date) , row, R.id.clash_resolution_row_date);
        }
        this.view.setTextById(title, row, R.id.clash_resolution_row_programme_title);

        // set icons
        View replaceImage = (View) row.findViewById(R.id.clash_resolution_record_icon);
        View inProgressImage = (View) row.findViewById(R.id.clash_resolution_recording_image);
        View keepImage = (View) row.findViewById(R.id.clash_resolution_keep_image);

        // All three icons start hidden so a recycled row carries no icon over from an earlier
        // item.
        replaceImage.setVisibility(View.GONE);
        inProgressImage.setVisibility(View.GONE);
        keepImage.setVisibility(View.GONE);

        PlannerProperties recording = item.plannerRecording;

        // An in-progress recording shows only the in-progress icon; otherwise the record icon
        // follows the same type rules as describeStatus.
        if (ClashResolutionView.getPlannerModel().isInProgress(recording))
        {
            inProgressImage.setVisibility(View.VISIBLE);
        }
        else if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER)
        {
            if (item.isDirty || !item.isUpdated)
                replaceImage.setVisibility(View.VISIBLE);
        }
        else if (item.type == ClashItemType.CLASH_ITEM_TYPE_CHANNEL)
        {
            if (item.isDirty)
                replaceImage.setVisibility(View.VISIBLE);
        }
        else
        {
            if (item.isDirty || item.isResolved)
                replaceImage.setVisibility(View.VISIBLE);
        }
        // The keep icon is checked apart from the branches above and appears for any playable
        // recording.
        if (recording.playable)
        {
            keepImage.setVisibility(View.VISIBLE);
        }

        Log.v(this.view.TAG, "XXX updateResolutionButton, Stat:" + group.getStatus() + " , stat:" + item.state + " ,title:" + item.getTitle());
        // Resolved groups show the resolved image with status text, waiting groups hide the area
        // and busy groups show the progress bar; only CLASH_RESOLVE looks at each item's state.
        switch (group.getStatus())
        {
            case CLASH_RESOLVED:
                setStatusUi(row, 0, null);
                this.view.setTextById(this.describeStatus(item), row, R.id.clash_resolution_row_title);
                break;
            case CLASH_WAITING:
                setStatusUi(row, 3, null);
                break;
            case CLASH_BUSY:
                setStatusUi(row, 2, null);
                break;
            case CLASH_RESOLVE:
                Log.v(this.view.TAG, "Clash item status " + item.state + " ," + item.getTitle());
                switch (item.state)
                {
                    case CLASH_ITEM_DELETED:
                        // item was actually deleted, so just remove resolve button
                        Log.v(this.view.TAG, "Setting text to: NOT SET TO RECORD");
                        setStatusUi(row, 0, null);
                        this.view.setTextById(this.describeStatus(item), row, R.id.clash_resolution_row_title);
                        break;
                    case CLASH_ITEM_RESCHEDULED:
                        // item was actually rescheduled, so just remove resolve button
                        Log.v(this.view.TAG, "Setting text to: SET TO RECORD");
                        setStatusUi(row, 0, null);
                        this.view.setTextById(this.describeStatus(item), row, R.id.clash_resolution_row_title);
                        break;
                    // A pending delete gets a cancel button only for planner items; other types
                    // show the no-other-airings text, and setStatusUi ignores the string passed
                    // with code 4.
                    case CLASH_ITEM_DELETE:
                        this.view.setTextById(this.describeStatus(item), row, R.id.clash_resolution_row_title);

                        if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER)
                        {
                            setStatusUi(row, 1, this.view.getStringById(R.string.clash_cancel_recording));
                        }
                        else
                            setStatusUi(row, 4, this.view.getStringById(R.string.clash_no_other_airings));
                        break;
                    // The label is a format string filled with the related event's day and time.
                    // For non-planner items, a formatted date containing "Tonight" or "Today"
                    // selects clash_record_recording_today instead of clash_record_recording.
                    case CLASH_ITEM_RESCHEDULE:
                        // rescheduled item 
                        this.view.setTextById(this.describeStatus(item), row, R.id.clash_resolution_row_title);
                        Date rescheduleDate = new Date(item.relatedEvent.startTime);
                        String dateString = DateFormatter.getInstance().formatDayAndTime(rescheduleDate);
                        String resched = null;
                        if (item.type == ClashItemType.CLASH_ITEM_TYPE_PLANNER)
                        {
                            resched = this.view.getStringById(R.string.clash_reschedule_recording);
                        }
                        else if (dateString.contains("Tonight") || dateString.contains("Today"))
                            resched = this.view.getStringById(R.string.clash_record_recording_today);
                        else
                            resched = this.view.getStringById(R.string.clash_record_recording);
                        setStatusUi(row, 1, String.format(resched, dateString));
                        break;
                    // An unknown item state hides the status area and is logged.
                    case CLASH_ITEM_UNKNOWN:
                        setStatusUi(row, 3, null);
                        Log.e(this.view.TAG, "#### Error, unknown state for clash item, " + item.getTitle());
                        break;
                    default:
                        Log.e(this.view.TAG, "#### Error, unknown default state for clash item, " + item.getTitle() + " ," + item.state);
                        break;
                }
                break;
        }

        // set tags
        row.findViewById(R.id.btn_clash_resolution_resolve).setTag(position);

        // The resolve button has just been tagged with this position, set on every call so a
        // recycled row's button points at its current item.
        ImageView image = (ImageView) row.findViewById(R.id.prog_image_or_channel_logo);

        // Manual recordings get no image, and any bitmap left on a recycled row is cleared.
        if (item.isManualRecording())
        {
            row.findViewById(R.id.image_download_progress).setVisibility(View.GONE);
            image.setImageBitmap(null);
        }
        else
        {
            String channelNumber = item.getChannelId();
            String channelTitle = item.getSubtitle();
            String programId = item.getEventId();

            // With no image name, imageUri stays null and loadImageFromUri is still called. The
            // channel id must be a decimal number here, since Integer.parseInt throws
            // NumberFormatException otherwise.
            String url = this.view.clashManager.getImageName(channelNumber, programId);
            URI imageUri = null;
            if (url != null)
            {
                imageUri = Suggestion.getAppSettings().getImageUri(true, this.view.imageScale,this.view.imageQuality, url);
            }

            this.view.loadImageFromUri(imageUri, Integer.parseInt(channelNumber), channelTitle, image);
        }
        return row;
    }
}
