/*
 * Handles the result of a box description download for StbSubscriptionManager. A successful stream
 * is read whole, parsed with the tag and the manager's settings, and the device goes to
 * handleDevice. A failure is only logged, so that box is not added by this download.
 */
package com.welravel.android.skyplus.component.stb.connection;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.device.StbDevice;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;

final class DescriptionDownloadListener implements ResponseCallback {
    private StbSubscriptionManager manager;

    DescriptionDownloadListener(StbSubscriptionManager manager) {
        this.manager = manager;
    }

    // --- Public Methods ---
    @Override
    public final void onFailure(ErrorCode errorCode, Object tag, int httpStatusCode, String response) {
       Log.e("StbSubscriptionManager", "Download Error " + httpStatusCode + " tag " + (String) tag);
    }

    @Override
    public final void onStreamReceived(InputStream inputStream, Object tag, int responseCode) throws IOException {
       // The tag must be a String; onDeviceUrl passes the description URL as the tag.
       String urlTag = (String)tag;
       byte[] toS = HttpDownloader.readAll(inputStream);
       StbDevice device = StbDevice.parse(toS, urlTag, this.manager.settings);
       this.manager.handleDevice(device);
    }
}
