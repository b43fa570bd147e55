package com.welravel.android.skyplus.component.reconcile;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import util.log.Logger;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

/**
 * Takes the uuid-less planner items one at a time and starts a separate reconcile chain for each.
 */
final class ReconcileSubscriber extends rx.Subscriber<PlannerProperties> {
	
	private ReconcileManager manager;
	
	private ReconcileListener listener;
	
	ReconcileSubscriber(final ReconcileManager manager, final ReconcileListener listener) {
		super();
		this.manager = manager;
		this.listener = listener;
	}
	
	/**
	 * Only failures in emitting the item list arrive here; per-item failures end in
	 * ThrowableNoOpAction.
	 */
	@Override
	public final void onError(final Throwable e) {
		Logger.log("ReconcileManager.OnError: " + e.getMessage());
		if (null != listener) {
			listener.onError(e);
		}
	}
	
	/**
	 * onNext only starts each item's chain and returns, so completion here does not wait for
	 * those chains.
	 */
	@Override
	public final void onCompleted() {
		Logger.log("ReconcileManager.OnComplete - All Items Reconciled");
		if (null != listener) {
			listener.onComplete();
		}
	}
	
	@Override
	public final void onNext(final PlannerProperties plannerProperties) {
		// Results and errors are dropped per item, so one failed item neither stops the others nor
		// reaches the listener.
		rx.Observable.just(plannerProperties)// convert from PlannerProperties to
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
				// use Func to convert ReconcileResponse to integer
				.subscribe(new IntegerNoOpAction(this), new ThrowableNoOpAction(this));
		// do nothing when onNext(integer) is called
		// do nothing when onError(throwable) is
		// called
	}
	
}
