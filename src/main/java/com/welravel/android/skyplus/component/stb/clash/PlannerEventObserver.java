/*
 * Turns planner change events into clash reloads once the box fetch is complete. A deleted title
 * that has a clash starts a pre-clash load, as does an added or updated item of recording type 2.
 * An added item that matches an existing clash's event instead only notifies the manager's
 * observers.
 */
package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventType;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.shared.guide.Reminder;
import com.welravel.android.skyplus.view.ResultCallback;

final class PlannerEventObserver implements ResultCallback {

    private ClashManager clashManager;

    PlannerEventObserver(ClashManager clashManager) {
        this.clashManager = clashManager;
    }

    @Override
    public final void notifyObservers(Object o) {
        // Every notification must carry a PlannerEventInfo; any other object fails the cast with a
        // ClassCastException.
        onPlannerEvent((PlannerEventInfo) o);
    }

    /**
     * Synchronized on this observer, so events from different threads are handled one at a time.
     * Events that arrive before the fetch completes are dropped, not queued.
     */
    private synchronized void onPlannerEvent(PlannerEventInfo ev) {
        if (!clashManager.stbConnection.isFetchComplete()) {
            new StringBuilder("Got planner event ").append(ev.eventType).append(". Not doing anything as planner loading not completed.");
            return;
        }
        if (ev.eventType == PlannerEventType.PLANNER_EVENT_DELETED) {
            new StringBuilder("Got update from Planner ev:").append(ev.eventType).append(" ,PlannerITem Deleted:").append(ev.title);
            if (clashManager.hasClashForProgram(ev.title)) {
                (new PreClashLoadTask(clashManager)).execute(System.currentTimeMillis());
            }
        } else if (ev.eventType == PlannerEventType.PLANNER_EVENT_ADDED) {
            new StringBuilder("Got update from Planner ev:").append(ev.eventType).append(" Added item:").append(ev.plannerItem.title);
            if (ev.plannerItem.recordingType == 2) {
                // When the new booking matches the first clashing event of an item in an existing
                // clash, observers are notified and no reload is started.
                boolean isAnotherAiringBooked = hasOtherAiring(ev.plannerItem);
                if (!isAnotherAiringBooked) {
                    (new PreClashLoadTask(clashManager)).execute(System.currentTimeMillis());
                } else {
                    clashManager.notifyObserver((Void) null);
                }
            }

        } else if (ev.eventType == PlannerEventType.PLANNER_EVENT_UPDATED) {
            new StringBuilder("Got update from Planner ev:").append(ev.eventType).append(" Updated item:").append(ev.plannerItem.title);
            if (ev.plannerItem.recordingType == 2) {
                (new PreClashLoadTask(clashManager)).execute(System.currentTimeMillis());
            }
        }

    }

    /**
     * Returns true if it is a New Booking date for an existing title.
     *
     * @param booking New booking that that needs to be checked for other airing
     * @return returns true if it is a New Booking date for an existing title.
     */
    private boolean hasOtherAiring(PlannerProperties booking) {

        new StringBuilder("isNewBookingAnOtherAiring -- ").append(booking.title).append(" time:").append(booking.channelId);
        ClashManager.getDefaultProgram();
        // A flagged booking never counts as another airing. Any other booking matches when its
        // objectId equals the first clashing event's channelId and its subtitle equals that
        // event's eventId. Items with no clashing events are skipped.
        if (!PlannerStatus.isFlagged(booking)) {

            for (ClashGroup clashGroup : clashManager.clashes) {
                for (ClashItem item : clashGroup.getItems()) {
                    Reminder[] clashes = item.getClashingEvents();

                    if ((null != clashes) && (clashes.length > 0)) {
                        final Reminder clashWithThis = clashes[0];
                        if (booking.objectId.equals(clashWithThis.channelId) && (booking.subtitle.equals(clashWithThis.eventId))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
