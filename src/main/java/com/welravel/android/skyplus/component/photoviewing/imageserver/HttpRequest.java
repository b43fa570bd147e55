package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.IOException;
import java.util.Map;

/**
 * One request as the server's serve method sees it.
 */
public interface HttpRequest
{
    /** The decoded path, without the query string. */
    String getUri();

    HttpMethod getMethod();

    /** Query (and form) parameters, decoded. */
    Map<String, String> getParameters();

    /** The raw query string, or null. */
    String getQueryString();

    /**
     * Reads the request body: form fields of a POST go into the parameters, any other body into a
     * temporary file whose path is put in files under "content".
     */
    void parseBody(Map<String, String> files) throws IOException, ResponseException;
}
