/*
 * Feeds the clash list one row per clash group, taking the row count from the clash manager.
 * getView fetches the manager's current groups on each call and hides rows whose group has fewer
 * than two items. For other groups it fills up to three planner titles on phones or five on
 * tablets, plus an ellipsis when more items exist, a start-end time line and start-time tags. It
 * also loads the image for the first item, while manual recordings get no image.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

final class ClashListAdapter extends BaseAdapter {
    private ClashListView         listView;
    private ArrayList<ClashGroup> clashGroups;

    public ClashListAdapter(final ClashListView listView) {
        super();
        this.listView = listView;
        this.clashGroups = listView.clashManager.getClashGroups();
        Log.d(listView.TAG, "XXXX " + this.clashGroups.size());
    }

    /**
     * An index past the end of the list makes get throw, and the title slot is hidden instead; a
     * two-item group hides the third title this way.
     */
    private void bindPlannerTitle(final ArrayList<ClashItem> list, final int index, final View view, final int viewId) {
        PlannerProperties props;
        try {
            props = list.get(index).plannerRecording;
        } catch (final Exception e) {
            view.findViewById(viewId).setVisibility(View.GONE);
            Log.e(listView.TAG, "Planner item not present for index" + index);
            return;
        }

        ((TextView) view.findViewById(viewId)).setText(props.title);
        view.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    @Override
    public final int getCount() {
        return listView.clashManager.getGroupCount();
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View ret, final ViewGroup parent) {
        final View noView;
        Log.d(listView.TAG, "== GetView for " + position);
        // Refetched so each row reflects the manager's current list rather than the constructor
        // snapshot.
        clashGroups = listView.clashManager.getClashGroups();

        final ClashGroup group = clashGroups.get(position);
        // A clash needs at least two items. Otherwise the row view is hidden.
        if (group != null && group.getItems() != null && group.getItems().size() >= 2) {
            final ArrayList<ClashItem> items = clashGroups.get(position).getItems();
            // Tablet rows show up to five titles and phone rows three; more items than that turn
            // on the ellipsis.
            final int maxItemsExpandable = DisplayConfig.isTablet ? 5 : 3;

            if (ret == null) {
                if (DisplayConfig.isTablet)
                    ret = LayoutInflater.from(listView.context).inflate(R.layout.clash_list_row_layout_tablet, null);
                else ret = LayoutInflater.from(listView.context).inflate(R.layout.clash_list_row_layout, null);
            }
            // A recycled view may have been hidden by the invalid-group branch, so it is made
            // visible again.
            ret.setVisibility(View.VISIBLE);

            bindPlannerTitle(items, 0, ret, R.id.clash_group_row_prog1title);
            bindPlannerTitle(items, 1, ret, R.id.clash_group_row_prog2title);
            bindPlannerTitle(items, 2, ret, R.id.clash_group_row_prog3title);

            // Only tablet layouts carry fourth and fifth title slots: a four-item group shows the
            // fourth and hides the fifth.
            if (DisplayConfig.isTablet) {
                if (items.size() > 3) {
                    bindPlannerTitle(items, 3, ret, R.id.clash_group_row_prog4title);
                    ret.findViewById(R.id.clash_group_row_prog4title).setVisibility(View.VISIBLE);
                } else ret.findViewById(R.id.clash_group_row_prog4title).setVisibility(View.GONE);

                if (items.size() > 4) {
                    bindPlannerTitle(items, 4, ret, R.id.clash_group_row_prog5title);
                    ret.findViewById(R.id.clash_group_row_prog5title).setVisibility(View.VISIBLE);
                } else ret.findViewById(R.id.clash_group_row_prog5title).setVisibility(View.GONE);
            }

            // For example, four items show the ellipsis on a phone (4 > 3) but not on a tablet (4
            // <= 5).
            ret.findViewById(R.id.clash_group_list_ellipse).setVisibility(items.size() > maxItemsExpandable ? View.VISIBLE : View.GONE);
            final DateFormatter formatter = DateFormatter.getInstance();
            final Date date = new Date(group.getStartTime());
            // The end time is the group's getEndTime value added to the start, e.g. a start of
            // 1000 ms and a value of 3600000 ms end one hour later.
            final Date endDate = new Date(group.getEndTime() + date.getTime());
            // The two style arguments are passed through as given; AM and PM markers are then
            // lower-cased, so "PM" becomes "pm".
            @SuppressWarnings("SpellCheckingInspection")
            final String timeText = (formatter
                                         .formatForStyle(date, Integer.valueOf(24)) + " - " + formatter.formatForStyle(endDate, Integer.valueOf(10))).replace("AM", "am").replace("PM", "pm");
            ((TextView) ret.findViewById(R.id.clash_list_row_title)).setText(timeText);

            // Both the resolve button and the row carry the group's start time, so it can be read
            // back from either view.
            ret.findViewById(R.id.btn_clash_list_resolve).setTag(group.getStartTime());
            ret.setTag(group.getStartTime());

            final ClashItem firstItem = items.get(0);
            final ImageView imageView = (ImageView) ret.findViewById(R.id.prog_image_or_channel_logo);

            // Manual recordings hide the download progress view and clear any image left over from
            // a recycled row.
            if (firstItem.isManualRecording()) {
                ret.findViewById(R.id.image_download_progress).setVisibility(View.GONE);
                imageView.setImageBitmap(null);
            } else {
                final String channelId = firstItem.getChannelId();
                final String subtitle = firstItem.getSubtitle();
                final String eventId = firstItem.getEventId();
                final String imageUrl = listView.clashManager.getImageName(channelId, eventId);
                URI imageUri = null;
                // Without an image name the URI stays null and is still handed to
                // loadImageFromUri.
                if (imageUrl != null) imageUri = Suggestion.getAppSettings().getImageUri(true, ClashListView.imageScale, ClashListView.imageQuality, imageUrl);
                // Requires a numeric channel id, because parseInt throws NumberFormatException
                // otherwise, unlike getChannelNumber, which returns -1.
                listView.loadImageFromUri(imageUri, Integer.parseInt(channelId), subtitle, imageView);
            }
        } else {
            // A view is still inflated and returned, hidden, because an adapter's getView must not
            // return null.
            if (ret == null)
                ret = LayoutInflater.from(listView.context).inflate(DisplayConfig.isTablet ? R.layout.clash_list_row_layout_tablet : R.layout.clash_list_row_layout, null);
            noView = ret;
            Log.e(listView.TAG, "Invalid index or planer clash list," + position);
            noView.setVisibility(View.GONE);
        }

        return ret;
    }
}
