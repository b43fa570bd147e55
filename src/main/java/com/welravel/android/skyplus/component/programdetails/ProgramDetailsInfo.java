/*
 * Contract for one programme's details, covering planner and recording state, purchase and
 * on-demand availability, display metadata and the programme's airings. Most members are boolean
 * queries that views read to decide what to show; AiringsAdapter, for instance, reads isLoading
 * and getAirings. A few, such as setLoading, refreshData and clearCachedData, return nothing and
 * act on the details instead of reporting them.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.app_core.b.a.EpgImageQuality;
import com.welravel.android.skyplus.app_core.b.a.EpgImageScale;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.tvservices.datatypes.EpgProgram;
import com.welravel.tvservices.ondemand.EPGAssetDetails;

import java.net.URI;
import java.util.List;

/**
 * The interface defines all accessors for program details.
 *
 */
public  interface ProgramDetailsInfo {
    public boolean isDownloadable();
    public boolean isPlayable();
    /**
     * While this is true, AiringsAdapter shows a spinner in every airing row and hides all record
     * controls.
     */
    public boolean isLoading();
    public ServiceType getPlannerItem();
    public boolean isInPlanner();
    public boolean isReminderSet();
    public boolean isRecordable();
    public boolean isSeriesRecordable();
    public boolean isSeriesRecorded();
    public boolean isPurchased();
    public boolean isFree();
    public boolean isInSkyStore();
    public boolean isRentable();
    public void refreshData();
    public void clearCachedData();
    public EpgProgram getProgramme();
    public EPGAssetDetails getAssetDetails();
    public PlannerProperties getPlannerEntry();
    public boolean isCatchUpAvailable();
    public boolean isRemoteDownloadAvailable();
    public boolean isOnDemand();
    public boolean isPartOfSeries();
    public int getAiringCount();
    public String getStatusText();
    public int getDurationMinutes();
    public String getTitle();
    public boolean canRecord(PlannerProperties eventRecord);
    public boolean canRecordWithOption(PlannerProperties eventRecord, boolean instantRecord);
    public URI getImageUri(EpgImageScale scale, EpgImageQuality quality);

    public void setLoading(boolean isLoading);
    public boolean isRecordedAs(PlannerProperties plannerEntry);

    public String getSubtitle();

    public long getStartTimeMillis();

    public String getProgrammeId();

    public String getChannelId();

    public String getImageUrl();

    public String getContentRating();

    public boolean isSeries();
    public boolean isMovie();
    public boolean isHd();
    public boolean isAdult();

    public String getGenre();

    public String getDescription();

    public boolean isWatched();

    public boolean isExpired();

    /**
     * AiringsAdapter asks this and the next two queries of a per-airing ProgramDetailsData, not of
     * the screen's details, to choose the record, remind and series icons.
     */
    public boolean isAvailableNow();

    public boolean isAvailableLater();

    public boolean isFavourite();

    public boolean isPremium();

    public boolean isKids();

    public boolean isNew();

    public boolean isRepeat();

    public boolean isLive();

    /**
     * AiringsAdapter builds its rows from this list, which it receives at construction.
     */
    public List<EpgProgram> getAirings();

    public List<EpgProgram> getRelatedAirings();

    public boolean isSkyStore();

    public String getSynopsis();

    public boolean isPinRequired();

    public String getChannelName();

    /**
     * Box status icons of ProgramDetailsSTBMetadataFragment.
     */
    public boolean isLocked();
    public boolean isKept();
    public boolean isKeepIconHidden();
    public boolean isRecordScheduled();
    public boolean isRecordOverride();
    public boolean isSeriesLinked();
    public boolean isDownloading();
    public boolean isAvailable();
    public boolean isRecording();

    /**
     * The record and cancel buttons of the action buttons fragment.
     */
    public boolean isRecordOffered();
    public boolean isCancelOffered();

    public EpgProgram getEpgProgram();

    public EPGAssetDetails getAsset();
}
