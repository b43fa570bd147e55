/*
 * Caches one day of guide highlights under a day-of-month key and downloads any missing day
 * through the shared data fetcher. The fetcher calls back handleDownloadTaskComplete when a
 * download finishes. The key is the shared state's current day moved forward by dayOffset.
 * setDayOffset must therefore be called before fetchData, isFetchRequired, getPayloadForDay or
 * getItemAt for them to see the chosen day. A completed download is reshaped into 24 hourly slots
 * and stored under its key.
 */
package com.welravel.android.skyplus.component.tvguide;

import com.welravel.android.skyplus.channel.genre.ImageUrlBuilder;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.shared.loaders.DailyRecsDecoder;
import com.welravel.android.skyplus.shared.guide.GuideProgram;
import com.welravel.android.skyplus.shared.guide.ItemSlice;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.SkyPlusBaseModel;
import com.lormerio.CalendarUtils;
import com.lormerio.DataFetcherObserver;
import com.lormerio.DownloadTask;
import com.lormerio.DownloadedItem;
import com.lormerio.GenericDownloadTask;
import com.lormerio.IDataFetcher;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class TvGuideModel extends SkyPlusBaseModel implements DataFetcherObserver {
    /**
     * The key is the day of month from currentDate; the map is emptied when a completed download
     * finds seven or more entries.
     */
    private final HashMap<Integer, DownloadedItem> cache = new HashMap<Integer, DownloadedItem>();
    private final DailyRecsDecoder downloadCache;
    private final IDataFetcher fetcher;
    private ImageUrlBuilder endpoints;
    /**
     * Key of the most recent request; a completed download carrying any other tag is dropped.
     */
    private Integer requestTag;
    private int dayOffset;

    public TvGuideModel(SharedState dataModel, ImageUrlBuilder forUrl) {
        super(dataModel);
        endpoints = forUrl;
        sharedState = dataModel;
        fetcher = dataModel.getDataFetcher();
        fetcher.addNetworkObserver(this);
        downloadCache = new DailyRecsDecoder();
    }

    /**
     * Calendar.add rolls across month and year ends; for example, the 30th of a 31-day month plus
     * 2 days gives the 1st of the next month.
     */
    private Date offsetDate(Date sinceDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(sinceDate);
        cal.add(Calendar.DAY_OF_MONTH, dayOffset);
        return cal.getTime();
    }

    /**
     * Date.getDate returns the day of month, 1–31, which becomes the cache key.
     */
    private Integer currentDate() {
        return offsetDate(sharedState.getCurrentDay()).getDate();
    }

    public final GuideProgram getItemAt(int position) {
        StringBuilder logString = new StringBuilder();
        logString.append("getItemAtPosition:");
        logString.append(position);
        Integer key = currentDate();
        // Requires a cached entry for the current key; with none, cache.get returns null and this
        // throws. After reshaping, position must lie in 0–23.
        ItemSlice payload = (ItemSlice) cache.get(key).getPayload();
        return payload.items[position];
    }


    public final ItemSlice getPayloadForDay() {
        Integer key = currentDate();
        // Returns an empty ItemSlice rather than null when the day is not cached.
        return cache.containsKey(key) ? (ItemSlice) cache.get(key).getPayload() : new ItemSlice();
    }

    public final void touchPayload(int atIndex) {
        Integer key = Integer.valueOf(currentDate());
        if (cache.containsKey(key)) cache.get(key).getPayload();
    }

    public final void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    @Override
    public final void clearData() {
        // Resets the model status and drops every cached day, so the next isFetchRequired returns
        // true.
        setStatus(DownloadedItem.UNFULFILLED);
        cache.clear();
    }

    @Override
    public final void fetchData() {
        Integer dayKey = currentDate();
        // The tag is updated even when no fetch follows, so a download already running for another
        // day is ignored when it completes.
        requestTag = dayKey;

        if (isFetchRequired()) {
            super.fetchData();

            // expires after four hours or at midnight, whichever comes first
            long time = CalendarUtils.currentTimeMillis() + 14400000L;
            long min = Math.min(time, CalendarUtils.getMidnightTonight());
            // An INPROGRESS placeholder with that expiry is cached at once under the day key,
            // before the download is queued.
            cache.put(dayKey, new DownloadedItem(DownloadedItem.INPROGRESS, min));

            Date when = offsetDate(sharedState.getCurrentDay());
            String region = Suggestion.getOnDemandService().getBouquetSelection().getFirst();
            String subRegion = Suggestion.getOnDemandService().getBouquetSelection().getSecond();
            // The URL ends with the region, the sub-region and the offset day's time in whole
            // seconds since the epoch.
            String url = endpoints.urlManager.getHighlights()+region+"/"+subRegion+"/"+when.getTime()/1000;

            GenericDownloadTask genericDownloadTask = new GenericDownloadTask(sharedState, url, downloadCache, requestTag, "gzip", false, false, "4");

            genericDownloadTask.setExpiryTime(CalendarUtils.getDateFromNowWithHoursOffset(4));

            // The task is queued only while this model is still registered as an observer of the
            // fetcher.
            if (fetcher.isNetworkObserverRegistered(this)) fetcher.queueDownloadTask(this, genericDownloadTask);
        }

    }

    @Override
    public final void handleDownloadTaskComplete(DownloadTask task) {
        GenericDownloadTask genericDownloadTask = (GenericDownloadTask) task;
        Object tag = genericDownloadTask.getTag();

        if (tag instanceof Integer) {
            Integer tagTime = (Integer) tag;

            // Only the newest request is accepted, and only once its result reports loading
            // complete.
            if (tagTime.equals(requestTag) && genericDownloadTask.getResult().isLoadingComplete()) {
                DownloadedItem result = genericDownloadTask.getResult();

                ItemSlice payload = (ItemSlice) result.getPayload();

                if (payload != null) {
                    GuideProgram[] items = payload.items;
                    GuideProgram[] sparse = new GuideProgram[24];

                    int i = 0;

                    // place each programme in the slot of its starting hour
                    while (i < items.length) {
                        // Slots are indexed by start hour 0–23, so a 14:30 programme lands in slot
                        // 14. Two programmes in the same hour leave only the later one, and a null
                        // item writes null into slot i.
                        sparse[items[i] != null ? items[i].startTime.getHours() : i] = items[i];
                        i += 1;
                    }

                    result.setPayload(new ItemSlice(sparse, payload.leadingCount()));

                    // The cache is emptied when it holds seven or more days, and only then is the
                    // fresh result added.
                    if (cache.size() >= 7){
                        cache.clear();
                    }

                    if (cache.containsKey(tagTime)){
                        cache.remove(tagTime);
                    }

                    // The item and the model are both marked FULFILLED before observers are
                    // told.
                    result.setStatus(DownloadedItem.FULFILLED);
                    cache.put(tagTime, result);
                    mDataModelDownloadedItem.setStatus(DownloadedItem.FULFILLED);
                    cache.get(tagTime).setStatus(DownloadedItem.FULFILLED);
                    notifyObserver(mDataModelDownloadedItem);
                }
            }
        }

    }

    @Override
    public final boolean isFetchRequired() {
        Integer dayKey = currentDate();

        // A fetch is needed when the day is absent or when its cached item reports that it needs
        // fetching.
        if (!cache.containsKey(dayKey) || cache.get(dayKey).isFetchRequired()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isLoadingComplete() {
        boolean loadingComplete = true;

        // Loading counts as complete only when the current day is cached and its item reports
        // loading complete.
        if (!cache.containsKey(currentDate()) || !cache.get(currentDate()).isLoadingComplete()) {
            loadingComplete = false;
        }

        StringBuilder logString = new StringBuilder();
        logString.append("isLoadingComplete: ");
        logString.append(loadingComplete);

        return loadingComplete;
    }
}
