package com.welravel.android.skyplus.component.reconcile;

import com.welravel.android.skyplus.app_core.service.search.model.ReconcileRequest;
import com.welravel.android.skyplus.app_core.service.search.model.ReconcileResponse;

final class ReconcileRequestFunc implements rx.functions.Func1<ReconcileRequest, rx.Observable<ReconcileResponse>> {
	
	private ReconcileManager manager;
	
	ReconcileRequestFunc(final ReconcileManager manager) {
		super();
		this.manager = manager;
	}
	
	@Override
	/**
	 * Zips the request with the service response so that the
	 * request's bookId can be copied into the ReconcileResponse.
	 */
	public final rx.Observable<ReconcileResponse> call(final ReconcileRequest reconcileRequest) {
		// The request is wrapped in its own one-item stream so the combiner receives it together
		// with the service's response.
		return rx.Observable.zip(rx.Observable.just(reconcileRequest), manager.searchService.reconcile(reconcileRequest),
				new ReconcileResponseCombiner(this));
	}
	
}
