/*
 * Request methods given to DownloadTask2, which picks GET or POST from isPost.
 */
package com.welravel.android.skyplus.shared.errors;

public enum  HttpMethod {
    POST,
    GET,
    PUT
}
