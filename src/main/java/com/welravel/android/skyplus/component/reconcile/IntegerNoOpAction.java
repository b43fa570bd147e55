package com.welravel.android.skyplus.component.reconcile;

/**
 * Discards the integer from updateUuid for each reconciled item.
 */
final class IntegerNoOpAction implements rx.functions.Action1<Integer> {
	
	IntegerNoOpAction(final ReconcileSubscriber reconcileSubscriber) {
		
	}
	
	@Override
	public final void call(Integer value) {
		
	}
	
}
