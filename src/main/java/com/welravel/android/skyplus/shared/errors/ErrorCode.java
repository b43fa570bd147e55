/*
 * Failure categories passed to onFailure, chosen from status codes and exception types.
 */
package com.welravel.android.skyplus.shared.errors;

public enum ErrorCode {
    HTTP_NOT_FOUND,
    HTTP_NOT_MODIFIED,
    MALFORMED_URL,
    IO_EXCEPTION,
    EXCEPTION,
    SSL_EXCEPTION,
    DOWNLOAD_ERROR,
    PROTOCOL_EXCEPTION,
    SAX_EXCEPTION,
    NO_WIFI,
    CUSTOM_ERROR,
}
