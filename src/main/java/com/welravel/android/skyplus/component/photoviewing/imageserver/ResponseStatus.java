/*
 * Gives each of the four statuses the image server can send a numeric code and a reason phrase;
 * getStatusLine joins them, so NOT_FOUND yields "404 Not Found" for Response's first line.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

/**
 * HTTP status codes with their reason phrases.
 */
public enum ResponseStatus
{
    OK(200, "OK"), BAD_REQUEST(400, "Bad Request"), NOT_FOUND(404, "Not Found"),
    INTERNAL_ERROR(500, "Internal Server Error");

    private final int code;
    private final String description;

    ResponseStatus(final int code, final String description)
    {
        this.code = code;
        this.description = description;
    }

    final String getStatusLine()
    {
        return this.code + " " + this.description;
    }
}
