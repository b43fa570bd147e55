package com.welravel.android.skyplus.app_core.service.tvservices;

import b.i_2;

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

/**
 * Every request sends appCode as "oauth=" + appCode. Java string concatenation turns a null
 * appCode into "oauth=null". Each call pairs its request with a mapper that takes a failure's
 * Throwable and turns its HTTP status into a response code. That way callers read a code from the
 * response type rather than an exception.
 */
public final class RemoteRecordAndDownloadServiceImpl extends BaseService implements RemoteRecordAndDownloadService {

    private RemoteRecordAndDownloadEPGServicesApiManager apiManager;
    private i_2 provider;

    public RemoteRecordAndDownloadServiceImpl(
            RemoteRecordAndDownloadEPGServicesApiManager apiManager,
            i_2 scheduler) {
        this.apiManager = apiManager;
        this.provider = scheduler;
    }

    @Override
    public final void scheduleRecording(String appCode, int channelId, int programOffset, boolean seriesRecording,
                                  final ServiceCallback<RemoteRecordResponse> callback) {
        // Series and single recordings use different endpoints and mappers, but both yield
        // RemoteRecordResponse, so the callback type is the same either way.
        if(seriesRecording){
            apiManager.getRestAdapter(null).
                    create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                    remoteRecordSeriesLink("oauth=" + appCode, channelId, programOffset).
                    f(new RecordSeriesErrorMapper(apiManager)).
                    a(provider).
                    a(
                            new SuccessCallback(callback),
                            new ErrorCallback(callback)
                    );
        } else{
            apiManager.getRestAdapter(null).
                    create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                    remoteRecord("oauth=" + appCode, channelId, programOffset).
                    f(new RecordErrorMapper(apiManager)).
                    a(provider).
                    a(
                            new SuccessCallback(callback),
                            new ErrorCallback(callback)
                    );
        }
    }

    @Override
    public final void scheduleDownload(String appCode, int programOffset,
                                       final ServiceCallback<RemoteDownloadResponse> callback) {
        // This is the only call with a success mapper. DownloadSuccessMapper replaces any
        // successful body with code "0", and DownloadErrorMapper maps failures, including parsing
        // a 403 body.
        apiManager.getRestAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                remoteDownload("oauth=" + appCode, programOffset).
                e(new DownloadSuccessMapper(apiManager)).
                f(new DownloadErrorMapper(apiManager)).
                a(provider).
                a(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void getRecordingStatus(String appCode, final  ServiceCallback<RemoteRecordStatusResponse> callback) {
        // RecordStatusErrorMapper distinguishes only 401 from other statuses.
        apiManager.getRestAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                status("oauth=" + appCode).
                f(new RecordStatusErrorMapper(apiManager)).
                a(provider).
                a(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void activateRecording(String appCode, String trackedEntryToken,
                                  final ServiceCallback<RemoteRecordActivateResponse> callback) {
        // RecordActivateErrorMapper maps 401, 403 and 404 separately; other statuses become "200".
        apiManager.getRestAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteRecordService.class).
                activate("oauth=" + appCode, trackedEntryToken).
                f(new RecordActivateErrorMapper(apiManager)).
                a(provider).
                a(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void getDownloadStatus(String appCode, final ServiceCallback<RemoteDownloadStatusResponse> callback) {
        // DownloadStatusErrorMapper distinguishes only 401 from other statuses.
        apiManager.getRestAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                status("oauth=" + appCode).
                f(new DownloadStatusErrorMapper(apiManager)).
                a(provider).
                a(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

    @Override
    public final void activateDownload(String appCode, String downloadId,
                                 final ServiceCallback<RemoteDownloadActivateResponse> callback) {
        // DownloadActivateErrorMapper maps 401, 403 and 404 separately, mirroring
        // activateRecording.
        apiManager.getRestAdapter(null).
                create(RemoteRecordAndDownloadEPGServicesApiManager.RemoteDownloadService.class).
                activate("oauth=" + appCode, downloadId).
                f(new DownloadActivateErrorMapper(apiManager)).
                a(provider).
                a(
                        new SuccessCallback(callback),
                        new ErrorCallback(callback)
                );
    }

}
