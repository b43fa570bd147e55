/*
 * Receives the end of a whole reconcile pass, or its failure.
 */
package com.welravel.android.skyplus.component.reconcile;

public interface ReconcileListener {
	
	void onComplete();
	
	void onError(Throwable t);
	
}
