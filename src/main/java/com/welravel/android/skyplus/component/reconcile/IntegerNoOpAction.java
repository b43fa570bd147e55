package com.welravel.android.skyplus.component.reconcile;

/**
 * Discards the integer from updateUuid for each reconciled item, and tells the pass's subscriber,
 * if any, that the item's chain has ended.
 */
final class IntegerNoOpAction implements rx.functions.Action1<Integer> {
	
	private final ReconcileSubscriber reconcileSubscriber;
	
	IntegerNoOpAction(final ReconcileSubscriber reconcileSubscriber) {
		this.reconcileSubscriber = reconcileSubscriber;
	}
	
	@Override
	public final void call(Integer value) {
		if (null != reconcileSubscriber) {
			reconcileSubscriber.itemEnded();
		}
	}
	
}
