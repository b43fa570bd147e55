/*
 * Receives the reply to SkyRemoteDevice.fetchPhotoViewingUrl and stores the photo-viewing URI it
 * contains on that device. Failures are ignored, and the previous value is left in place.
 */
package com.welravel.android.skyplus.component.stb.device;

import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhotoViewingCallback implements ResponseCallback {
    private SkyRemoteDevice owner;

    PhotoViewingCallback(SkyRemoteDevice owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(ErrorCode errorCode, Object token, int httpCode,
                                String body) {
    }

    @Override
    public final void onStreamReceived(InputStream inputStream, Object token, int httpCode) {
        // With the "\\A" delimiter the whole stream is read as one token. An empty stream yields
        // placeholder text that the pattern never matches.
        Scanner s = (new Scanner(inputStream)).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "empty response";
        // The URI sits inside escaped XML, between "&gt;" and "&lt;"
        Pattern pattern = Pattern.compile("uri&gt;(http.*?)&lt");
        Matcher matcher = pattern.matcher(result);
        // Each match overwrites the last, so the final URI in the reply wins. The lazy group stops
        // at the first "&lt" after "http". If nothing matches, the stored URL is left unchanged.
        while (matcher.find()) {
            String photoUrl = matcher.group(1);
            this.owner.photoViewingUrl = photoUrl;
        }
    }
}
