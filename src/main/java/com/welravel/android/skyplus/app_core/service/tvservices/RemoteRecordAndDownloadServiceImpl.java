/*
 * Implements the record-and-download contract over Retrofit service proxies built from the
 * injected API manager. Each call builds an adapter, calls one endpoint with "oauth=" plus the app
 * code, and uses onErrorReturn with a per-endpoint mapper so that HTTP failures reach the caller
 * as coded responses through the success callback. observeOn then hands delivery to the injected
 * scheduler, where SuccessCallback and ErrorCallback wrap the same ServiceCallback. Only
 * scheduleDownload also rewrites successful replies, through DownloadSuccessMapper.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.BaseService;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadStatusResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordActivateResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordResponse;
import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteRecordStatusResponse;

public final class RemoteRecordAndDownloadServiceImpl extends BaseService implements RemoteRecordAndDownloadService {

    private RemoteRecordAndDownloadEPGServicesApiManager apiManager;
    /**
     * Scheduler passed to observeOn in every method; callbacks run on it.
     */
    private Scheduler provider;

    public RemoteRecordAndDownloadServiceImpl(
            RemoteRecordAndDownloadEPGServicesApiManager apiManager,
            Scheduler scheduler) {
        this.apiManager = apiManager;
        this.provider = scheduler;
    }

    @Override
    public final void scheduleRecording(String appCode, int channelId, int programOffset, boolean seriesRecording,
                                  final ServiceCallback<RemoteRecordResponse> callback) {
        // The flag picks the endpoint and its mapper: series requests use remoteRecordSeriesLink
        // with RecordSeriesErrorMapper, and single ones use remoteRecord with RecordErrorMapper.
        // Both map 401 to 100 and other failures to 200.
        if(seriesRecording){
            // onErrorReturn sits before observeOn, so error mapping runs on the request's thread
            // and only the final value crosses to the scheduler; ErrorCallback is reached when the
            // mapper itself throws.
            apiManager.buildAdapter(null).
                    create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                    remoteRecordSeriesLink("oauth=" + appCode, channelId, programOffset).
                    onErrorReturn(new RecordSeriesErrorMapper(apiManager)).
                    observeOn(provider).
                    subscribe(
                            new SuccessCallback(callback),
                            new ErrorCallback(callback)
                    );
        } else{
            apiManager.buildAdapter(null).
                    create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                    remoteRecord("oauth=" + appCode, channelId, programOffset).
                    onErrorReturn(new RecordErrorMapper(apiManager)).
                    observeOn(provider).
                    subscribe(
                            new SuccessCallback(callback),
                            new ErrorCallback(callback)
                    );
        }
    }

    @Override
    public final void scheduleDownload(String appCode, int programOffset,
                                       final ServiceCallback<RemoteDownloadResponse> callback) {
        // Order matters: map runs first, so any success becomes code "0". onErrorReturn after it
        // catches errors from both the request and map, turning 401 into "100", 403 into the
        // server body, 404 into "1", and anything else into "200".
        apiManager.buildAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                remoteDownload("oauth=" + appCode, programOffset).
                map(new DownloadSuccessMapper(apiManager)).
                onErrorReturn(new DownloadErrorMapper(apiManager)).
                observeOn(provider).
                subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void getRecordingStatus(String appCode, final  ServiceCallback<RemoteRecordStatusResponse> callback) {
        // Status failures become "100" on 401 and "200" otherwise; successful replies pass through
        // unchanged.
        apiManager.buildAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                status("oauth=" + appCode).
                onErrorReturn(new RecordStatusErrorMapper(apiManager)).
                observeOn(provider).
                subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void activateRecording(String appCode, String trackedEntryToken,
                                  final ServiceCallback<RemoteRecordActivateResponse> callback) {
        // Unlike the status calls, activation distinguishes 403, which returns the parsed error
        // body, and 404, which returns "1".
        apiManager.buildAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                activate("oauth=" + appCode, trackedEntryToken).
                onErrorReturn(new RecordActivateErrorMapper(apiManager)).
                observeOn(provider).
                subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void getDownloadStatus(String appCode, final ServiceCallback<RemoteDownloadStatusResponse> callback) {
        // Mirrors getRecordingStatus on the download service: 401 gives "100", and any other
        // failure gives "200".
        apiManager.buildAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                status("oauth=" + appCode).
                onErrorReturn(new DownloadStatusErrorMapper(apiManager)).
                observeOn(provider).
                subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void activateDownload(String appCode, String downloadId,
                                 final ServiceCallback<RemoteDownloadActivateResponse> callback) {
        // Sends downloadId with the prefixed app code, and failures map as in activateRecording;
        // for example, a 404 reply reaches the success callback as a response coded "1".
        apiManager.buildAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                activate("oauth=" + appCode, downloadId).
                onErrorReturn(new DownloadActivateErrorMapper(apiManager)).
                observeOn(provider).
                subscribe(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

}
