package com.welravel.android.skyplus.component.reconcile;

import b.h.m;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

/**
 * Takes the uuid-less planner items one at a time and starts a separate reconcile chain for each.
 */
final class ReconcileSubscriber extends b.l {
	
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
	public final void a(final Throwable e) {
		c.a.a_2.a("ReconcileManager.OnError: " + e.getMessage());
		if (null != listener) {
			listener.onError(e);
		}
	}
	
	/**
	 * a(Object) only starts each item's chain and returns, so completion here does not wait for
	 * those chains.
	 */
	@Override
	public final void a() {
		c.a.a_2.a("ReconcileManager.OnComplete - All Items Reconciled");
		if (null != listener) {
			listener.onComplete();
		}
	}
	
	@Override
	public final void a(final Object o) {
		final PlannerProperties plannerProperties = (PlannerProperties) o;
		// Results and errors are dropped per item, so one failed item neither stops the others nor
		// reaches the listener.
		b.a_2.a(plannerProperties)// convert from PlannerProperties to
											// Observable<PlannerProperties>
				.b(m.b())// subscribe on separate thread from
									// android main thread
				.a(b.a.a.a_2.a())// observe callbacks on android main thread
				.d(new PlannerItemToRequestMapper(manager))
				// use Func to convert PlannerProperties to
				// ReconcileRequest
				.d(new ReconcileRequestFunc(manager))
				// execute the API call using ReconcileRequest and return
				// ReconcileRequest and ReconcileResponse
				.d(new ReconcileResponseMapper(manager))
				// use Func to convert ReconcileResponse to integer
				.a(new IntegerNoOpAction(this), new ThrowableNoOpAction(this));
		// do nothing when onNext(integer) is called
		// do nothing when onError(throwable) is
		// called
	}
	
}
