/*
 * Replaces any successful download response with a fresh one coded "0", discarding the server's
 * body; it is applied as a map step before error mapping.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.welravel.android.skyplus.app_core.service.tvservices.model.RemoteDownloadResponse;

final class DownloadSuccessMapper implements rx.functions.Func1<RemoteDownloadResponse, RemoteDownloadResponse> {
    DownloadSuccessMapper(RemoteRecordAndDownloadEPGServicesApiManager remoteRecordAndDownloadEPGServicesApiManager) {
    }

    @Override
    public RemoteDownloadResponse call(RemoteDownloadResponse downloadResponse) {
        return new RemoteDownloadResponse("0");
    }

}
