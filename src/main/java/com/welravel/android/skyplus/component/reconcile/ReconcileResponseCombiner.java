/*
 * Merges the zipped request and service reply by copying the request's bookId onto the reply and
 * returning that same reply object, so the next step can find the planner booking.
 */
package com.welravel.android.skyplus.component.reconcile;

import com.welravel.android.skyplus.app_core.service.search.model.ReconcileRequest;
import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;

final class ReconcileResponseCombiner implements rx.functions.Func2<ReconcileRequest, ReconcileResponse, ReconcileResponse> {
	
	ReconcileResponseCombiner(final ReconcileRequestFunc func) {
		
	}
	
	@Override
	public final ReconcileResponse call(final ReconcileRequest reconcileRequest, final ReconcileResponse reconcileResponse) {
		reconcileResponse.setBookId(reconcileRequest.getBookId());
		return reconcileResponse;
	}
	
}
