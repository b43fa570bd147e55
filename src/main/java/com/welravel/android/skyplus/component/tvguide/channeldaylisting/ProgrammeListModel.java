/*
 * Holds one channel's programme list for a DayFragment. loadProgrammes asks the EPG client for a
 * channel and day. The ProgrammeLoadCallback it passes replaces programmes and calls back into the
 * view. findNearestProgrammeIndex then picks the row for a given time.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

import java.util.ArrayList;
import java.util.List;

public final class ProgrammeListModel {
    private final EpgServiceClient channelService;
    final ProgrammeListView callback;
    /**
     * Empty until the first load succeeds, then replaced by an unmodifiable list.
     */
    List<ProgrammeDetail> programmes = new ArrayList();

    public ProgrammeListModel(EpgServiceClient channelService, ProgrammeListView callback) {
        this.channelService = channelService;
        this.callback = callback;
    }

    // Index of the programme airing at the given time, or 0
    protected final int findNearestProgrammeIndex(long time) {
        int currentProgIndex = 0;
        new StringBuilder("getProgrammeWithNearestTimeInProgrammeList: ").append(time);
        int programmeIndex = 0;
        // Relies on start times rising through the list. Example: starts at 100, 200 and 300 s
        // with time 250,000 ms; indices 0 and 1 are skipped, index 2 starts later, so 1 is
        // returned. An empty list or a time before the first start gives 0.
        while (programmeIndex < this.programmes.size()) {
            long startTimeInGuideList = this.programmes.get(programmeIndex).getStartTimeInSeconds();
            new StringBuilder("comparing programme with startTimeInMillis ").append(startTimeInGuideList);
            // time is in milliseconds and start times are in seconds, hence the division.
            if (startTimeInGuideList <= time / 1000) {
                new StringBuilder("skipping programme ").append(programmeIndex);
                programmeIndex++;
            } else {
                if (programmeIndex != 0) {
                    currentProgIndex = programmeIndex - 1;
                }
                new StringBuilder("current programme is ").append(this.programmes.get(currentProgIndex).getTitle());
                return currentProgIndex;
            }
        }
        // Every programme starts before the time, so the last one is airing.
        return Math.max(0, programmeIndex - 1);
    }

    public final List<ProgrammeDetail> getProgrammes() {
        return this.programmes;
    }

    public final void loadProgrammes(int channelId, int day, long dateToLoadProgrammeFor) {
        this.channelService.getProgrammeDetails(String.valueOf(channelId), day, new ProgrammeLoadCallback(this, channelId, dateToLoadProgrammeFor));
    }
}
