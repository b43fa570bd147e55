/*
 * Finishes opening a planner entry once the sign-in check answers. With a planner item, it builds
 * the activity's ProgramDetailsData, makes the activity its listener, sets it as the planner event
 * filter, records a tracking event and refreshes. In either case it then stores the search client
 * and shows the entry.
 */
package com.welravel.android.skyplus.component.programdetails;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.signin.BooleanResultCallback;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.tracking.AppHelper;

final class PlannerSignInCallback implements BooleanResultCallback {
    private ProgramDetailsPlannerActivity activity;
    private PlannerProperties plannerItem;
    private ProgramDetailsType source;

    PlannerSignInCallback(ProgramDetailsPlannerActivity activity, PlannerProperties plannerItem, ProgramDetailsType source) {
        this.activity = activity;
        this.plannerItem = plannerItem;
        this.source = source;
    }

    @Override
    public final void onResult(boolean isSignedIn) {
        if (this.plannerItem != null) {
            // The details take the showcase source flag and the sign-in result when they are
            // constructed.
            this.activity.details = new ProgramDetailsData(this.plannerItem, this.source == ProgramDetailsType.SHOWCASE, isSignedIn);
            this.activity.details.markDismissed(true);
            this.activity.details.setListener(this.activity);
            // The filter is replaced before attachAndRefresh, so planner events from then on are
            // matched against these details.
            this.activity.plannerEventRegistry.setFilter(this.activity.details);
            AppHelper.getLandingTracker().showPlannerDetails(this.activity.details.getTitle(), this.activity.details.getStatusText());
            this.activity.attachAndRefresh();
        }
        this.activity.w2wSearchService = SkyPlusApplication.getAppComponent().getSearchClient();
        ProgramDetailsPlannerActivity.showPlannerEntry(this.activity);
    }
}
