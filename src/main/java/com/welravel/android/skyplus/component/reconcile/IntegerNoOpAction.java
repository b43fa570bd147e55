package com.welravel.android.skyplus.component.reconcile;

/**
 * Discards the integer from updateUuid for each reconciled item.
 */
final class IntegerNoOpAction implements b.c.b_2<Integer> {
	
	IntegerNoOpAction(final ReconcileSubscriber reconcileSubscriber) {
		
	}
	
	@Override
	public final void call(Integer value) {
		
	}
	
}
