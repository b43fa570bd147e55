package com.welravel.android.skyplus.component.reconcile;

import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;

final class ReconcileResponseMapper implements b.c.c_2<ReconcileResponse, b.a_2<Integer>> {
	
	private ReconcileManager manager;
	
	ReconcileResponseMapper(final ReconcileManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public final b.a_2<Integer> a(final ReconcileResponse reconcileResponse) {
		// bookId is present only because ReconcileResponseCombiner copied it from the request;
		// updateUuid's integer result is emitted.
		return b.a_2.a(Integer.valueOf(PlannerModel.updateUuid(reconcileResponse.getBookId(),
				reconcileResponse.getProgramme())));
	}
	
}
