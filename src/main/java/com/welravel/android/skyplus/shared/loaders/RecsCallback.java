/*
 * Receives listings results from ListingsLoader: one onResult per requested id on the main thread,
 * or onError with an HTTP code, or -1 for bad JSON.
 */
package com.welravel.android.skyplus.shared.loaders;

import com.welravel.android.skyplus.shared.guide.ProgrammeSchedule;

public interface RecsCallback {
    void onResult(Integer ratting, ProgrammeSchedule schedule);
    void onError(int errorCode, String message);
}
