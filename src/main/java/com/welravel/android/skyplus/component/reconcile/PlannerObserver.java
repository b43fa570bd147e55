package com.welravel.android.skyplus.component.reconcile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerEventInfo;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.view.ResultCallback;

/**
 * Reconciles single planner items that arrive in an event without a channel name.
 */
final class PlannerObserver implements ResultCallback {
	
	private ReconcileManager manager;
	
	PlannerObserver(final ReconcileManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void notifyObservers(final Object data) {
		// Every notification must carry a PlannerEventInfo; any other type throws
		// ClassCastException.
		PlannerEventInfo plannerEvent = (PlannerEventInfo) data;
		final PlannerProperties plannerItem = plannerEvent.plannerItem;
		// Events with no item, or with an item that already has a channel name, are ignored.
		if ((null != plannerItem) && (null == plannerItem.channelName)) {
			rx.Observable.just(plannerItem)// convert from PlannerProperties to
										// Observable<PlannerProperties>
					.subscribeOn(Schedulers.io())// subscribe on separate thread from
										// android main thread
					.observeOn(AndroidSchedulers.mainThread())// observe callbacks on android main thread
					.flatMap(new PlannerItemToRequestMapper(manager))
					// use Func to convert PlannerProperties to
					// ReconcileRequest
					.flatMap(new ReconcileRequestFunc(manager))
					// execute the API call using ReconcileRequest and return
					// ReconcileRequest and ReconcileResponse
					.flatMap(new ReconcileResponseMapper(manager))
					// use Func to convert ReconcileResponse to integer; subscribing runs the chain
					.subscribe(new IntegerNoOpAction(null), new ThrowableNoOpAction(null));
		}
	}
	
}
