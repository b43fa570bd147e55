/*
 * Builds SOAP requests for a set-top box and posts them over HTTP, with a VNC side channel for raw
 * commands. Each command fills an XML template from a raw resource with formatSoapBody, picks a
 * SOAPACTION header and hands off to sendSoap. sendSoap rejects the request when off home Wi-Fi or
 * when there is no device URL, and otherwise posts to the device URL joined with a service path.
 * SkyBrowse actions use the device address path, SkyBook actions the device model path and SkyPlay
 * actions the device label path, all read from the subscription manager on each call.
 */
package com.welravel.android.skyplus.component.stb;

import android.net.Uri;
import android.util.Log;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.connection.ResultCallback;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.shared.errors.ErrorCode;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.errors.ResponseCallback;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.remote.vnc.command.VncCommandRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class SoapCommandSender {

    private final String tag;
    private final StbSubscriptionManager device;
    private final HttpDownloader httpClient;
    private final SharedState connectionModel;

    public SoapCommandSender(SharedState connectionModel, StbSubscriptionManager subscriptionManager) {
        this.tag = "STB: " + this.getClass().getSimpleName();
        this.connectionModel = connectionModel;
        this.device = subscriptionManager;

        this.httpClient = connectionModel.newBouquetModel();
        // Both timeouts are set once here and apply to every request this sender makes.
        this.httpClient.setTimeouts(10000, 20000);
    }

    /**
     * The raw resource is read as a format template and its placeholders are filled in argument
     * order, so too few or wrongly typed arguments make String.format throw.
     */
    private static String formatSoapBody(int i, Object... objects) {
        String header = SkyPlusUtils.readRawResource(i);
        return String.format(header, objects);
    }

    /**
     * Targets the SkyBrowse service. The action name is wrapped into the quoted URN header, the
     * third argument is posted as the request body, and the path is the device address. errorHint
     * travels with the request to the callback.
     */
    private void sendAction(ResponseCallback<String> callback, String action, String url, Object errorHint) {
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("SOAPACTION", "\"urn:schemas-nds-com:service:SkyBrowse:2#" + action + "\"");
        sendSoap(hashmap, callback, this.device.getCurrentDeviceAddress(), url, errorHint);
    }

    // action is passed in as a string
    private void sendRequest(ResponseCallback<String> callback, String action, String url, String request, Object optionalHint) {
        // Unlike sendAction, the caller supplies the full quoted SOAPACTION value and the path, so
        // this serves the SkyPlay and SkyBook services.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("SOAPACTION", action);
        sendSoap(hashmap, callback, url, request, optionalHint);
    }

    public final String getControlUrl() {
        return this.device.getCurrentDeviceAddress();
    }

    public final void sendVncCommand(int cmd) {
        try {
            // The command goes to the host of the device URL on a fixed port, on its own thread so
            // the caller is not blocked. Failures while parsing or starting are only logged, and
            // failures inside the runnable are not seen here.
            String host = Uri.parse(this.device.getCurrentDeviceUrl()).getHost();
            VncCommandRunner runnable = new VncCommandRunner(host, 49160, cmd);
            Thread t = new Thread(runnable, "VNC");
            t.start();
        } catch (Exception ex) {
            Log.e(this.tag, "Exception sending VNC command: " + ex.getLocalizedMessage());
        }
    }

    public final void setErrorListener(ResultCallback<ArrayList<String>> listener) {
        this.device.setErrorListener(listener);
    }

    public final void browseRoot(ResponseCallback<String> callback) {
        // Object id 0 with start index and limit both 0; the limit doubles as the hint, so
        // failures carry "0".
        browseChildren(callback, 0, 0, 0);
    }

    public final void setAvTransportUri(ResponseCallback<String> callback, int sky) {
        String body_av_transport = formatSoapBody(R.raw.setavtransporturi,
                String.format("xsi://%x", sky));
        String a_av_uri = "\"urn:schemas-nds-com:service:SkyPlay:2#SetAVTransportURI\"";
        sendRequest(callback, a_av_uri, device.getCurrentDeviceLabel(), body_av_transport, Integer.toString(sky));
    }

    public final void browseChildren(ResponseCallback<String> callback, int id0, int i, int limit) {
        // Placeholders are filled in order: object id, browse flag, start index, requested count.
        String body_browse_root = formatSoapBody(R.raw.browse, Integer.valueOf(id0),
                "BrowseDirectChildren", Integer.valueOf(i), Integer.valueOf(limit));
        sendAction(callback, "Browse", body_browse_root, Integer.toString(limit));
    }

    public final void getUpdateData(ResponseCallback<String> callback, int i, String containerHint) {
        String body_get_update_data = formatSoapBody(R.raw.update, i, containerHint);
        sendAction(callback, "X_NDS_GetUpdateData", body_get_update_data, containerHint);
    }

    public final void destroyObject(ResponseCallback<String> callback, String content_id) {
        String body_destroy_object = formatSoapBody(R.raw.destroyobject, content_id);
        sendAction(callback, "DestroyObject", body_destroy_object, content_id);
    }

    public final void browseMetadata(ResponseCallback<String> callback, String id_or_bouquet, String content_id) {
        // Uses the same template as browseChildren with start 0 and count 1, so the metadata of a
        // single object is requested; content_id serves only as the hint.
        String body_browse_root = formatSoapBody(R.raw.browse, id_or_bouquet, "BrowseMetadata", Integer.valueOf(0), Integer.valueOf(1));
        sendAction(callback, "Browse", body_browse_root, content_id);
    }

    public final void createRecordSchedule(ResponseCallback<String> callback, String title_id, String event_id, long epoch_start_ms, long duration_s, int keep_days, String series_id) {
        // format start time and duration
        Date date = new Date(epoch_start_ms);
        // The start time is printed as eight date digits, a T, six time digits and a literal Z.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        String str_start_time = simpledateformat.format(date);

        Log.e("SENDRECORD", "Date:" + date.toString() + ", formatted:" + str_start_time);

        // The same Date is reused to hold the duration as an offset from the epoch. Formatting it
        // in UTC prints the hours, minutes and seconds of that offset, so 5400 s gives
        // PT01H30M00S.
        date.setTime(duration_s * 1000);
        SimpleDateFormat simpledateformatter = new SimpleDateFormat("'PT'HH'H'mm'M'ss'S'");
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        simpledateformatter.setTimeZone(timezone);
        String str_end_time = simpledateformatter.format(date);

        String url;
        // Create URI
        title_id = Integer.toHexString(Integer.parseInt(title_id));
        event_id = Integer.toHexString(Integer.parseInt(event_id));
        // Without a series id the seriesID parameter is left out entirely.
        if (series_id == null) {
            url = String.format("xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d", title_id, event_id, str_start_time, str_end_time, keep_days);
        } else {
            series_id = Integer.toHexString(Integer.parseInt(series_id));
            url = String.format("xsi://%s;%s~%s--%s?keep=0&amp;amp;type=%d&amp;amp;seriesID=%s", title_id, event_id, str_start_time, str_end_time, keep_days, series_id);
        }
        String body = formatSoapBody(R.raw.createscheduledrecording, url);
        String a_cs = "\"urn:schemas-nds-com:service:SkyBook:2#CreateRecordSchedule\"";
        sendRequest(callback, a_cs, this.device.getCurrentDeviceModel(), body, null);
    }

    public final void sendSoap(HashMap<String, String> map, ResponseCallback callback, String url, String body, Object optional) {
        // The Wi-Fi check runs first, so off home Wi-Fi no headers are set, nothing is posted, and
        // the hint goes to onFailure.
        if (!this.connectionModel.isOnHomeWifi()) {
            callback.onFailure(ErrorCode.NO_WIFI, optional, 0, "Browse request failed");
            return;
        }

        // Content type and user agent are added to the caller's map, overwriting the same keys,
        // and then the whole map becomes the client's headers.
        map.put("CONTENT-TYPE", "text/xml ; charset=\"utf-8\"");
        map.put("User-Agent", "SKYAndroid");
        this.httpClient.setHeaders(map);

        String device_url = device.getCurrentDeviceUrl();

        // No current device URL means no box is connected, so the request fails without posting.
        if (device_url == null) {
            callback.onFailure(ErrorCode.CUSTOM_ERROR, optional, 0, "Device Not Connected");
        } else {
            // The device URL is joined directly with the service path and no separator is added,
            // so the path must supply any slash it needs.
            String act = device_url + url;
            this.httpClient.post(callback, act, body, optional);
        }
    }

    public final String getRecordingUrl() {
        return this.device.getCurrentDeviceModel();
    }

    public final void setDeviceListListener(ResultCallback<ArrayList<String>> listener) {
        this.device.setDeviceListListener(listener);
    }

    public final void pause(ResponseCallback<String> callback) {
        String body_pause = formatSoapBody(R.raw.pause);
        String a_p = "\"urn:schemas-nds-com:service:SkyPlay:2#Pause\"";
        sendRequest(callback, a_p, this.device.getCurrentDeviceLabel(), body_pause, null);
    }

    public final void removeContent(ResponseCallback<String> callback, String content_id) {
        String body_destroy_object = formatSoapBody(R.raw.archiveobject, content_id);
        sendAction(callback, "X_NDS_RemoveContent", body_destroy_object, content_id);
    }

    public final String getPlayUrl() {
        return this.device.getCurrentDeviceLabel();
    }

    public final void stop(ResponseCallback<String> callback) {
        String body_stop = formatSoapBody(R.raw.stop);
        String a_st = "\"urn:schemas-nds-com:service:SkyPlay:2#Stop\"";
        sendRequest(callback, a_st, this.device.getCurrentDeviceLabel(), body_stop, null);
    }

    public final void enableRecordTask(ResponseCallback<String> callback, String content_id) {
        String body = formatSoapBody(R.raw.enablerecordtask, content_id);

        HashMap<String, String> hashmap = new HashMap<>();
        // Built by hand rather than through sendAction because this SkyBook action goes to the
        // device model path, not the browse address.
        hashmap.put("SOAPACTION", "\"urn:schemas-nds-com:service:SkyBook:2#" + "EnableRecordTask" + "\"");
        sendSoap(hashmap, callback, this.device.getCurrentDeviceModel(), body, content_id);
    }

    public final void setUserPin(ResponseCallback<String> callback, String pin) {
        String body_pin = formatSoapBody(R.raw.setuserpin, pin);
        String a_up = "\"urn:schemas-nds-com:service:SkyPlay:2#X_NDS_SetUserPIN\"";
        sendRequest(callback, a_up, this.device.getCurrentDeviceLabel(), body_pin, null);
    }

    public final boolean isConnected() {
        // Counts as connected only when a current device name exists and the R7 version check also
        // passes.
        return this.device.getCurrentDeviceName() != null && this.device.isVersionR7();
    }

    public final void play(ResponseCallback<String> callback, String channel) {
        // play, resumePlay and startPlay build the same request from the same template; they
        // differ only in the argument's name, and none of them passes a failure hint.
        String body_play = formatSoapBody(R.raw.play, channel);
        String a_p = "\"urn:schemas-nds-com:service:SkyPlay:2#Play\"";
        sendRequest(callback, a_p, this.device.getCurrentDeviceLabel(), body_play, null);
    }

    public final void resumePlay(ResponseCallback<String> callback, String resume_hint) {
        String body_play = formatSoapBody(R.raw.play, resume_hint);
        String a_p = "\"urn:schemas-nds-com:service:SkyPlay:2#Play\"";
        sendRequest(callback, a_p, this.device.getCurrentDeviceLabel(), body_play, null);
    }

    public final void startPlay(ResponseCallback<String> callback, String startPlHint) {
        String body_pl = formatSoapBody(R.raw.play, startPlHint);
        String a_p = "\"urn:schemas-nds-com:service:SkyPlay:2#Play\"";
        sendRequest(callback, a_p, this.device.getCurrentDeviceLabel(), body_pl, null);
    }

}
