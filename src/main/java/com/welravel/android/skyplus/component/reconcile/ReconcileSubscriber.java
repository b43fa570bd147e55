package com.welravel.android.skyplus.component.reconcile;

import java.util.concurrent.atomic.AtomicInteger;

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
	
	// One for the item list still being emitted and one for each item chain still running.
	private final AtomicInteger running = new AtomicInteger(1);
	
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
	 * onNext only starts each item's chain and returns, so the listener hears of completion when
	 * the last of those chains has ended too.
	 */
	@Override
	public final void onCompleted() {
		itemEnded();
	}
	
	/**
	 * Called once the list is emitted and once as each item's chain ends, reconciled or failed.
	 */
	final void itemEnded() {
		if (running.decrementAndGet() == 0) {
			Logger.log("ReconcileManager.OnComplete - All Items Reconciled");
			if (null != listener) {
				listener.onComplete();
			}
		}
	}
	
	@Override
	public final void onNext(final PlannerProperties plannerProperties) {
		// Results and errors are dropped per item, so one failed item neither stops the others nor
		// reaches the listener.
		running.incrementAndGet();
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
		// either action tells this subscriber that the item's chain has ended
	}
	
}
