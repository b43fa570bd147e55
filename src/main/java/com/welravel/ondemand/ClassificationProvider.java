/*
 * Gives callers the ActionBarManager through getAppServices.
 */
package com.welravel.ondemand;

import com.welravel.android.skyplus.actionbar.ActionBarManager;

public interface ClassificationProvider {
	public ActionBarManager getAppServices();
}
