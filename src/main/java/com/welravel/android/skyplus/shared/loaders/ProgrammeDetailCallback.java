/*
 * Receives the outcome of a programme detail request, keyed by the request's transaction tag.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.shared.guide.ScheduleEntry;

public interface ProgrammeDetailCallback {
    void onResult(String tag, ScheduleEntry scheduleEntry);
    void onError(String tag);
}
