package com.welravel.android.skyplus.component.reconcile;

/**
 * Swallows per-item reconcile errors so they never reach the listener, and tells the pass's
 * subscriber, if any, that the item's chain has ended.
 */
final class ThrowableNoOpAction implements rx.functions.Action1<Throwable> {
	
	private final ReconcileSubscriber reconcileSubscriber;
	
	ThrowableNoOpAction(final ReconcileSubscriber reconcileSubscriber) {
		this.reconcileSubscriber = reconcileSubscriber;
	}
	
	@Override
	public final void call(Throwable throwable) {
		if (null != reconcileSubscriber) {
			reconcileSubscriber.itemEnded();
		}
	}
	
}
