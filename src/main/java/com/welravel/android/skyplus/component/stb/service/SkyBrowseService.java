/*
 * Reads SkyBrowse events and forwards the values of type-3 update pairs to
 * StbSubscriptionManager's error listener, last pair first. extractSystemUpdate slices out the
 * X_NDS_UpdateDataAvailable text. onResult splits that text into comma-separated type,value pairs,
 * keeps the values whose type parses to 3, and reverses their order.
 */
package com.welravel.android.skyplus.component.stb.service;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;

import java.util.ArrayList;

/**
 * <p>The class SkyBrowseService handles the update notifications of the SkyBrowse service.</p>
 * 
 */
public final class SkyBrowseService extends UpnpService {
    private final String tag = "SKY: " + getClass().getSimpleName();

    private String extractSystemUpdate(String data) {
        int startTagCounter = data.indexOf("<SystemUpdateID>");
        int endTagCounter = data.indexOf("</SystemUpdateID>");

        startTagCounter = data.indexOf("<X_NDS_UpdateDataAvailable>");
        endTagCounter = data.indexOf("</X_NDS_UpdateDataAvailable>");
        String result = null;
        try {
            // 27 is the length of the opening tag. If the closing tag is missing, its index is -1
            // and substring throws, which is caught here so null is returned.
            result = data.substring(
                    27 + startTagCounter,
                    endTagCounter);
        } catch (Exception e) {
            Log.e(tag, "Error processing event data," + data);
        }
        return result;
    }

    private static int parseIntSafe(String str) {
        int rc = -1;
        try {
            // Non-numeric type fields yield -1, so they never match type 3.
            rc = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // not a number
        }
        return rc;
    }

    @Override
    protected void onConnect() {
        state = 1;
        subscribe();
    }

    @Override
    public void onResult(String data) {
        String updateDataAvailable = extractSystemUpdate(data);

        if (updateDataAvailable == null) {
            Log.e(tag, "Invalid update string");
            return;
        }

        String[] updateValues = updateDataAvailable.split(",");
        int totalNumberValues = updateValues.length;
        if (totalNumberValues % 2 != 0) {
            Log.e("Error", "Error Odd number of event updates !!!");
        }
        ArrayList<String> result = new ArrayList<String>();
        // values come in pairs of update type and value
        int valueNumber;
        // Only whole pairs are read, so with an odd count the trailing lone value is skipped. For
        // example, 3,a,1,b,3,c keeps a and c, and the list sent is c,a.
        for (valueNumber = 0; valueNumber < totalNumberValues / 2; valueNumber++) {
            if (parseIntSafe(updateValues[valueNumber * 2]) == 3) {
                result.add(updateValues[valueNumber * 2 + 1]);
            }

        }
        ArrayList<String> invertedUpdates = new ArrayList<String>();
        int uti = 0;
        while (uti < result.size()) {
            invertedUpdates.add(result.get(result.size() - uti - 1));
            uti++;
        }

        StbSubscriptionManager.getInstance().notifyErrorListener(invertedUpdates);
    }

    @Override
    protected void onDisconnect() {
        state = 3;
        unsubscribe();
    }
}
