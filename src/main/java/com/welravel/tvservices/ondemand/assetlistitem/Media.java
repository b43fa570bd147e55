/*
 * A media item of an asset list entry, with a type and a URI string.
 */
package com.welravel.tvservices.ondemand.assetlistitem;

public class Media {
    private String type;
    private String uri;

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }
}
