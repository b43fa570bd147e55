/*
 * Passes the reply's bookId and programme to PlannerModel.updateUuid and emits the integer it
 * returns as a one-item Observable. The end of the chain discards that number and only counts the
 * item as done.
 */
package com.welravel.android.skyplus.component.reconcile;

import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;

final class ReconcileResponseMapper implements rx.functions.Func1<ReconcileResponse, rx.Observable<Integer>> {
	
	private ReconcileManager manager;
	
	ReconcileResponseMapper(final ReconcileManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	public final rx.Observable<Integer> call(final ReconcileResponse reconcileResponse) {
		return rx.Observable.just(Integer.valueOf(PlannerModel.updateUuid(reconcileResponse.getBookId(),
				reconcileResponse.getProgramme())));
	}
	
}
