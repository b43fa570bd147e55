/*
 * Builds an OkHttp response cache in the app's cache directory, trying a larger size first and a
 * smaller one if constructing the first throws.
 */
package com.welravel.android.skyplus.helpers;

import android.content.Context;
import android.util.Log;

import com.squareup.okhttp.Cache;

import java.io.File;

public class CacheFactory
{
    private static final long cacheSize = 1024 * 1024 * 10;
    /**
     * 10 MiB is 10,485,760 bytes; a fifth of it, 2,097,152 bytes, is the fallback size.
     */
    private static final long lowCacheSize = cacheSize / 5;

    public static Cache createCache(Context context, long maxBytes, long lowMaxBytes)
    {
        File cacheDir = context.getCacheDir();
        Cache httpCache = null;
        try
        {
            httpCache = new Cache(cacheDir, cacheSize);
        } catch (Exception e)
        {
            try
            {
                httpCache = new Cache(cacheDir, lowCacheSize);
            } catch (Exception ignored)
            {
                // Only the first attempt's exception message is logged; the second failure is
                // dropped.
                String message = e.getMessage();
                Log.d(CacheFactory.class.getSimpleName(), message);
            }
        }
        // Null when both attempts threw, so callers must cope with having no cache.
        return httpCache;
    }
}
