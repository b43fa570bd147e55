/*
 * Callback notified when programme details first load, and after an update with its success flag
 * and error code.
 */
package com.welravel.android.skyplus.component.programdetails;

public interface ProgramDetailsListener {
	public void onDetailsLoaded(ProgramDetailsInfo programDetails);
	public void onDetailsUpdated(ProgramDetailsInfo programDetails,
								 boolean isUpdated, int errorCode);
}
