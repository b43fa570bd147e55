/*
 * Fetches programme guide data (channel lists, on-demand rules, one channel's day of listings and
 * now-and-next maps) through the legacy API manager and hands each result to a ServiceCallback.
 * Each call builds an Rx stream, moves delivery onto the injected scheduler, optionally maps the
 * payload, and subscribes success and error wrappers around the same callback. The methods return
 * at once; results arrive later on the scheduler.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.request.ChannelListRequest;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.app_core.service.tvservices.model.OnDemandRules;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class EpgServiceClient {

    private final LegacyEPGServicesApiManager apiManager;
    /**
     * Thread on which results and callbacks are delivered, via observeOn.
     */
    private final Scheduler scheduler;

    public EpgServiceClient(LegacyEPGServicesApiManager apiManager,
                            Scheduler scheduler) {
        this.apiManager = apiManager;
        this.scheduler = scheduler;
    }

    public void getChannelList(ChannelListRequest request, ServiceCallback<List<Channel>> callback) {
        // A Retrofit adapter and service proxy are built anew on every call, with null passed to
        // buildAdapter. The mapper comes after observeOn, so it runs on the scheduler.
        apiManager.buildAdapter(null)
                .create(LegacyEPGServicesApiManager.LegacyApiEPGService.class)
                .getChannelListByRegion(request.getRegion(), request.getSubRegion(), request.getRegionFlag())
                .observeOn(scheduler)
                .map(new ChannelListMapper(this))
                .subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    public void getOnDemandRules(ServiceCallback<OnDemandRules> callback) {
        apiManager
                .buildAdapter(null)
                .create(LegacyEPGServicesApiManager.LegacyApiEPGService.class)
                .getRules()
                .observeOn(scheduler)
                .subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }


    public void getProgrammeDetails(String channelId, int dayOffset, ServiceCallback<List<ProgrammeDetail>> callback) {
        // Starts from now in the device's default time zone, truncates to local midnight, then
        // shifts by dayOffset days; for example, dayOffset 1 gives tomorrow at 00:00.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, dayOffset);

        // Epoch milliseconds divided by 1000 gives whole seconds, sent as text.
        String calendarDateInSecondsInUtc = String.valueOf(calendar.getTimeInMillis() / 1000L);
        // 24 × 60 × 60 seconds: one day of listings counted from the start time.
        String dayDurationInSeconds = "86400";

        apiManager
                .fetchChannelDayListings(channelId, calendarDateInSecondsInUtc, dayDurationInSeconds)
                .observeOn(scheduler)
                .map(new ProgrammesByChannelMapper(this, channelId))
                .subscribe(

                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }


    public void getProgrammeMap(String channels, boolean extended, ServiceCallback<ProgrammeMap> callback) {
        apiManager
                .fetchNowAndNext(channels, extended)
                .observeOn(scheduler)
                .subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

}
