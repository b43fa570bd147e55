/*
 * Receives a programme detail HTTP response, decodes it with a fresh ProgrammeDetailDecoder and
 * reports the resulting ScheduleEntry or a decode failure to an optional ProgrammeDetailCallback,
 * keyed by the request tag. Transport failures are only logged and never reach the callback.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.android.skyplus.shared.guide.ScheduleEntry;
import com.lormerio.DownloadedItem;

import java.io.IOException;
import java.io.InputStream;

public final class ProgrammeDetailLoader implements ResponseCallback {
    private final String tag = "SKY: " + this.getClass().getSimpleName();
    private ProgrammeDetailDecoder decoder;
    private final ProgrammeDetailCallback callback;

    public ProgrammeDetailLoader(ProgrammeDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(ErrorCode errorCode, Object tag, int responseCode, String errorMessage) {
        // The tag must be a String transaction id; any other type fails the cast.
        String transactionId = (String) tag;
        android.util.Log.e(this.tag, "downloadError for tag:" + transactionId + " - \n" + errorCode.toString());
    }

    @Override
    public final void onStreamReceived(InputStream responseStream, Object tag, int responseCode) throws IOException {
        String transactionId = (String) tag;
        byte[] data = HttpDownloader.readAll(responseStream);
        new String(data);

        // A new decoder is made for each response and replaces the one held in the field.
        decoder = new ProgrammeDetailDecoder();
        DownloadedItem myItem = decoder.decodePayload(data, transactionId);
        if (myItem.getStatus() == DownloadedItem.FULFILLED) {
            ScheduleEntry scheduleEntry = (ScheduleEntry) myItem.getPayload();
            // The success details are written at error log level.
            android.util.Log.e(this.tag, "Prog Detail:" + scheduleEntry.broadcast.channelId + " , " +
                    scheduleEntry.broadcast.description + " , " +
                    scheduleEntry.broadcast.duration + " , " +
                    scheduleEntry.broadcast.title);

            // A null callback is allowed; results are then only logged.
            if (this.callback != null) {
                this.callback.onResult(transactionId, scheduleEntry);
            }
        } else {
            android.util.Log.e(this.tag, "JSON decode error for tag:" + transactionId);
            if (this.callback != null) {
                this.callback.onError(transactionId);
            }
        }

    }
}
