/*
 * Starts a reconcile pass and reports its end to the listener.
 */
package com.welravel.android.skyplus.component.reconcile;

public interface Reconciler {
	
	void reconcile(ReconcileListener listener);
	
}
