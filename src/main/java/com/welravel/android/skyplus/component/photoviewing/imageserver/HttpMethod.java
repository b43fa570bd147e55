package com.welravel.android.skyplus.component.photoviewing.imageserver;

/**
 * The request methods the image server tells apart.
 */
public enum HttpMethod
{
    GET, PUT, POST;

    /**
     * Null for a method the server does not know.
     */
    static HttpMethod lookup(final String method)
    {
        for (HttpMethod m : values())
        {
            if (m.name().equalsIgnoreCase(method))
            {
                return m;
            }
        }
        return null;
    }
}
