/*
 * Receives the search-service response for the planner screen and passes it to the activity's
 * static handler. An error shows a short toast, and completion does nothing.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.search.model.W2WResponse;

final class PlannerCallback extends rx.Subscriber<W2WResponse> {
    private ProgramDetailsPlannerActivity activity;

    PlannerCallback(ProgramDetailsPlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(W2WResponse response) {
        // Each emitted response is handed on, so several emissions mean several calls.
        ProgramDetailsPlannerActivity.onW2WResponse(this.activity, response);
    }

    @Override
    public final void onError(Throwable throwable) {
        // No retry is attempted.
        Toast.makeText(this.activity, this.activity.getString(R.string.planner_w2w_error), Toast.LENGTH_SHORT).show();
    }
}
