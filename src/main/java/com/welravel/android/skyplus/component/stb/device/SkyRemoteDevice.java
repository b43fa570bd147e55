/*
 * Models the box's remote device. It keeps its SkyRemote service and can ask the box for a
 * photo-viewing URL. fetchPhotoViewingUrl posts a SOAP GetCompatibleUIs request to the base URL
 * plus the configured path, and PhotoViewingCallback writes the URI from the reply into
 * photoViewingUrl, which getPhotoViewingUrl then returns.
 */
package com.welravel.android.skyplus.component.stb.device;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.connection.StbConnectionState;
import com.welravel.android.skyplus.component.stb.service.SkyRemoteService;
import com.welravel.android.skyplus.component.stb.service.UpnpService;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.welravel.android.skyplus.shared.model.SharedState;

import java.util.HashMap;

public final class SkyRemoteDevice extends StbDevice {
    /**
     * Package-private so PhotoViewingCallback can write it. It is null until a reply has matched.
     */
    String photoViewingUrl;
    private UpnpService component;
    private String path;
    private SharedState context;

    /**
     * The context supplies the HTTP downloader used by fetchPhotoViewingUrl.
     */
    public SkyRemoteDevice(SharedState context) {
        this.context = context;
    }

    @Override
    public final void addComponent(UpnpService component) {
        if (component instanceof SkyRemoteService && this.component == null) {
            this.component = component;
        }

    }

    /**
     * The path is appended directly to the base URL with no separator added, so the two must join
     * into a complete URL.
     */
    public final void setPhotoViewingPath(String photoViewingUrlPath) {
        this.path = photoViewingUrlPath;
    }

    /**
     * The status is reported to the container before the service connects. This requires a
     * container and a SkyRemoteService.
     */
    public final void connect() {
        this.setConnectionStatus(StbConnectionState.STB_CONNECTING);
        this.component.connect();
    }

    public final void disconnect() {
        this.setConnectionStatus(StbConnectionState.STB_DISCONNECTING);
        this.component.disconnect();
    }

    /**
     * Reports whether the service is supported rather than whether a subscription is active. The
     * cast fails on a missing component with a null pointer error.
     */
    public final boolean isConnected() {
        return ((SkyRemoteService) this.component).isSupported();
    }

    public final String getPhotoViewingUrl() {
        new StringBuilder("requesting photoViewingUrl: ")
                .append(this.photoViewingUrl);
        return this.photoViewingUrl;
    }

    /**
     * Sends a SOAP POST whose body comes from a raw resource. The headers name the
     * GetCompatibleUIs action of the SkyRemote:1 service, and the URL is also passed as the
     * request token.
     */
    public final void fetchPhotoViewingUrl() {
        HttpDownloader downloader = context.newBouquetModel();
        String fetchPhotoViewingUrl = this.getBaseUrl() + this.path;
        String.format("url:%s", fetchPhotoViewingUrl);
        HashMap<String, String> headers = new HashMap();
        headers.put("User-Agent", "SKYAndroid");
        headers.put("SOAPACTION", "\"urn:schemas-nds-com:service:SkyRemote:1#" +
                "GetCompatibleUIs\"");
        headers.put("CONTENT-TYPE", "text/xml ; charset=\"utf-8\"");
        downloader.setHeaders(headers);

        downloader.post(new PhotoViewingCallback(this), fetchPhotoViewingUrl,
                SkyPlusUtils.readRawResource(R.raw.sky_remote_get_compatible_ui),
                fetchPhotoViewingUrl);
    }

    public final SkyRemoteService getComponent() {
        return (SkyRemoteService) this.component;
    }
}
