package com.welravel.android.skyplus.component.programdetails;

import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.search.model.W2WResponse;

/**
 * Passes a W2W search result, or a failure, to the activity.
 */
final class PlannerCallback extends b.l {
    private ProgramDetailsPlannerActivity activity;

    PlannerCallback(ProgramDetailsPlannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Object obj) {
        // Any other object type throws ClassCastException here.
        W2WResponse response = (W2WResponse) obj;
        this.activity.handleW2wResponse(response);
    }

    @Override
    public final void a(Throwable throwable) {
        // Duration 0 is Toast.LENGTH_SHORT. No retry is attempted.
        Toast.makeText(this.activity, this.activity.getString(R.string.planner_w2w_error), 0).show();
    }
}
