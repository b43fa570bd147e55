/*
 * Shows one channel's programme list for the selected day. onCreate reads channelID and
 * channelName from the arguments and creates the model and adapter. onCreateView builds the list,
 * with a loading view as its empty view. onResume asks the model to load programmes, and the model
 * answers through showProgrammes, which fills the adapter and scrolls to the nearest programme.
 * Day changes arrive through setSelectedDay and page swipes through scrollToTime, and both work
 * from the shared ScrollTimeHolder.scrollTime.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.helpers.Suggestion;

import java.util.List;

public final class DayFragment extends Fragment implements ProgrammeListView {
    private ProgrammeListAdapter adapter;
    private int channelId;
    private String channelName;
    ListView listView;
    ProgrammeListModel model;
    private int selectedDay;

    public final int getChannelId() {
        return this.channelId;
    }

    public final void setSelectedDay(int selectedDay) {
        new StringBuilder("updateToSelectedDay: ").append(selectedDay);
        // The scroll time lies on the day shown so far, so only the difference of days is added:
        // from day 1 to day 3 adds 172,800,000 ms.
        long dateToLoadProgrammeFor = ScrollTimeHolder.scrollTime + 86400000L * (selectedDay - this.selectedDay);
        // selectedDay starts at 0, so the first call shifts by the whole day number; going from
        // day 0 to day 2 adds two days.
        this.selectedDay = selectedDay;
        // model is null until onCreate runs, so an earlier call only records the day.
        if (this.model != null) {
            this.model.loadProgrammes(this.channelId, this.selectedDay, dateToLoadProgrammeFor);
        }
    }

    // Logging hook; messages are discarded
    static void log(String msg) {
    }

    public final void scrollToTime(long time) {
        // Does nothing before the view exists or before any programmes have arrived.
        if (this.listView != null && this.model != null && !this.model.getProgrammes().isEmpty()) {
            this.listView.setSelection(this.model.findNearestProgrammeIndex(time));
        }
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public final void showProgrammes(List<ProgrammeDetail> programmes, int nearestProgrammeIndex) {
        String.format("fragment received %s programmes for channel %s", new Object[]{Integer.valueOf(programmes.size()),
                Integer.valueOf(this.channelId)});
        // The list only gets its adapter here, so rows first appear after the first load returns.
        this.adapter.setProgrammes(programmes);
        this.listView.setAdapter(this.adapter);
        this.listView.setSelection(nearestProgrammeIndex);
    }

    public final String getChannelName() {
        return this.channelName;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int i;
        super.onCreate(savedInstanceState);
        // Without arguments the channel id is -1 and the name is empty.
        if (getArguments() != null) {
            i = getArguments().getInt("channelID");
        } else {
            i = -1;
        }
        this.channelId = i;
        this.channelName = getArguments() != null ? getArguments().getString("channelName") : "";
        String.format("onCreate called with channelId: %s and channelName: %s",
                new Object[]{Integer.valueOf(this.channelId), this.channelName});
        this.model = new ProgrammeListModel(Suggestion.getTvServiceManager(), this);
        // Both use the channel id read above, so they must come after it.
        this.adapter = new ProgrammeListAdapter(getActivity(), this.channelId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.channel_daylisting_list, null);
        this.listView = (ListView) view.findViewById(android.R.id.list);
        // The loading view shows until an adapter with rows is set.
        this.listView.setEmptyView(view.findViewById(R.id.channel_day_listing_loading));
        new StringBuilder("onCreateView called with index: ").append(this.listView.getFirstVisiblePosition());
        // The listener saves the top programme's start time into ScrollTimeHolder when scrolling
        // stops.
        this.listView.setOnScrollListener(new DayScrollListener(this));
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String.format("onResume with channelId: %s, selectedDay: %s, mScrollTimeToday: %s", new Object[]{Integer.valueOf(this.channelId),
                Integer.valueOf(this.selectedDay), Long.valueOf(ScrollTimeHolder.scrollTime)});
        // Reloads each time the page resumes, aimed at the shared scroll time with no day offset.
        this.model.loadProgrammes(this.channelId, this.selectedDay, ScrollTimeHolder.scrollTime);
    }
}
