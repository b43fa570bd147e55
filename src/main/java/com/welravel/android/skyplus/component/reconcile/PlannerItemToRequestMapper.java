/*
 * Builds one ReconcileRequest from a planner item and emits it, so the chain's next step can call
 * the service. A seriesId containing XSI_PREFIX marks LINEAR content with a scheduled start time,
 * and any other seriesId marks ON_DEMAND. The decimal form of seriesId fills both serviceKey and
 * programmeId. A null item or a null seriesId still emits an empty request.
 */
package com.welravel.android.skyplus.component.reconcile;

import com.welravel.android.skyplus.app_core.a.ViewType;
import com.welravel.android.skyplus.app_core.service.search.model.ReconcileRequest;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

final class PlannerItemToRequestMapper implements rx.functions.Func1<PlannerProperties, rx.Observable<ReconcileRequest>> {
	
	private ReconcileManager manager;
	
	PlannerItemToRequestMapper(final ReconcileManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final rx.Observable<ReconcileRequest> call(final PlannerProperties plannerItem) {
		final ReconcileRequest request = new ReconcileRequest();
		if (null != plannerItem) {
			if (null != plannerItem.seriesId) {
				if (plannerItem.seriesId.contains(ReconcileManager.XSI_PREFIX)) {
					request.setContentType(ViewType.LINEAR);
					request.setScheduledStartTime(manager.toCompactDate(plannerItem.channelId));
				} else {
					request.setContentType(ViewType.ON_DEMAND);
				}
				final String serviceKey = SkyPlusUtils.convertHexIdToDecimal(plannerItem.seriesId);
				request.setBookId(plannerItem.bookingRef);
				request.setEventId(plannerItem.subtitle);
				request.setServiceKey(serviceKey);
				request.setProgrammeId(serviceKey);
			}
		}
		return rx.Observable.just(request);
	}
	
}
