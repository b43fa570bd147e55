/*
 * Follows the box's photo viewing state from SkyRemote events. onResult finds each
 * X_WELRAVEL_PhotoViewing element and maps its text to a ViewingState. It stores that as the last
 * state and passes it to the listener, if one is set.
 */
package com.welravel.android.skyplus.component.stb.service;

import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingState;
import com.welravel.android.skyplus.component.photoviewing.imageserver.ViewingStateListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class SkyRemoteService tracks the photo viewing state reported by the box.
 */
public class SkyRemoteService extends UpnpService {
    private ViewingStateListener listener;
    private ViewingState lastState = ViewingState.OTHER;
    private static boolean matched = false;
    private boolean supported;

    @Override
    protected final void onConnect() {
        state = 2;
        subscribe();
    }

    public final void setListener(ViewingStateListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(String data) {
        String result = "update received from box:\n" + data;
        // The reluctant group matches each element separately when several appear; since .
        // excludes line breaks, an element whose text spans lines is not matched.
        Pattern pat = Pattern.compile("<X_WELRAVEL_PhotoViewing>(.*?)</X_WELRAVEL_PhotoViewing>");
        Matcher mat = pat.matcher(data);
        while (mat.find()) {
            String match = "match: " + mat.group(1);
            String statusText = mat.group(1);
            lastState = ViewingState.fromStatusText(statusText);
            lastState.toString();
            ViewingState current = lastState;
            if (current != ViewingState.NOT_SUPPORTED && current != ViewingState.OTHER) {
                // Once any state other than NOT_SUPPORTED or OTHER is seen, supported stays true;
                // nothing here resets it.
                supported = true;
            }
            if (listener != null) {
                listener.onStateChanged(ViewingState.fromStatusText(statusText));
            }
        }

    }

    @Override
    protected final void onDisconnect() {
        state = 3;
        unsubscribe();
        // Ending at 0 lets a later connect call, which only acts when state is 0, run onConnect
        // again.
        state = 0;
    }

    public final ViewingState getState() {
        return lastState;
    }

    public final void clearListener() {
        listener = null;
    }

    public final boolean isSupported() {
        return supported;
    }
}
