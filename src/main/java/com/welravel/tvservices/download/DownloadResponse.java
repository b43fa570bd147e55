/*
 * Carries a download's HTTP status code and a message, which stays empty for status 200.
 */
package com.welravel.tvservices.download;

public final class DownloadResponse {
    public int code;
    public String message;

    public DownloadResponse(DownloadTask2 downloadTask, int code, String message) {
        this.code = code;
        this.message = message;
    }

}
