/*
 * Receives planner change notifications, logs each one, and routes added, updated and deleted
 * events to a listener according to how the changed item matches the ProgramDetailsInfo filter.
 * setFilter must be called before such events arrive, because the routing uses the filter without
 * a null check. Handling is synchronized, so notifications from several threads are processed one
 * at a time.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.view.ResultCallback;

public final class PlannerEventObserver implements ResultCallback {
    private ProgramDetailsInfo filter;
    private PlannerEventListener listener;

    public PlannerEventObserver(PlannerEventListener listener) {
        this.filter = null;
        this.listener = null;
        this.listener = listener;
    }

    /**
     * Routing order for each event: if canRecordWithOption passes, onPlannerEvent is called;
     * otherwise, if canRecord passes, onRelatedUpdate; otherwise, if isRecordedAs passes,
     * onAiringUpdate; otherwise nothing. Only the first match is reported.
     */
    private synchronized void handlePlannerEvent(PlannerEventInfo plannerEvent) {
        // The planner item may be null here, so an empty string is logged in place of its title.
        Log.d("ProgramPlannerObserver", new StringBuilder().append(plannerEvent.eventType.toString()).append(" ").append(plannerEvent.title).append(" ").append(plannerEvent.plannerItem != null ? plannerEvent.plannerItem.title : "").toString());
        if (this.listener != null) {
            switch (plannerEvent.eventType) {
                case PLANNER_EVENT_ADDED:
                case PLANNER_EVENT_UPDATED:
                    // Added and updated events pass false to canRecordWithOption, while deleted
                    // events pass true; the rest of the routing is identical.
                    if (!this.filter.canRecordWithOption(plannerEvent.plannerItem, false)) {
                        if (!this.filter.canRecord(plannerEvent.plannerItem)) {
                            if (this.filter.isRecordedAs(plannerEvent.plannerItem)) {
                                this.listener.onAiringUpdate();
                            }
                            break;
                        }
                        this.listener.onRelatedUpdate();
                        break;
                    }
                    this.listener.onPlannerEvent(plannerEvent.plannerItem, plannerEvent.eventType);
                    break;
                case PLANNER_EVENT_DELETED:
                    if (!this.filter.canRecordWithOption(plannerEvent.plannerItem, true)) {
                        if (!this.filter.canRecord(plannerEvent.plannerItem)) {
                            if (this.filter.isRecordedAs(plannerEvent.plannerItem)) {
                                this.listener.onAiringUpdate();
                            }
                            break;
                        }
                        this.listener.onRelatedUpdate();
                        break;
                    }
                    this.listener.onPlannerEvent(plannerEvent.plannerItem, plannerEvent.eventType);
                    break;
                // Other event types are only logged.
                default:
                    break;
            }
        }
    }

    public final void setFilter(ProgramDetailsInfo filter) {
        this.filter = filter;
    }

    @Override
    public final void notifyObservers(Object observable) {
        // The notification object must be a PlannerEventInfo; anything else throws
        // ClassCastException.
        handlePlannerEvent((PlannerEventInfo) observable);
    }
}
