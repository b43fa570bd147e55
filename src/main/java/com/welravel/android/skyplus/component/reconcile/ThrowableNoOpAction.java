package com.welravel.android.skyplus.component.reconcile;

/**
 * Swallows per-item reconcile errors so they never reach the listener.
 */
final class ThrowableNoOpAction implements rx.functions.Action1<Throwable> {
	
	ThrowableNoOpAction(final ReconcileSubscriber reconcileSubscriber) {
		
	}
	
	@Override
	public final void call(Throwable throwable) {
		
	}
	
}
