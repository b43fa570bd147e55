/*
 * Receives a search's AppHelper on completion, or null if none was parsed.
 */
package com.welravel.android.search;

import com.welravel.android.tracking.AppHelper;

public interface SkyPlusSearchListener extends ResultListener {
    void onSearchResult(AppHelper result);
}
