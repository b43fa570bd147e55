/*
 * Selects the tapped button's index before the caller's listener runs, so that listener already
 * sees the new index through getSelectedIndex.
 */
package com.welravel.ondemand;

import android.view.View;

final class FilterButtonClickListener implements View.OnClickListener {
	
	private FilterBar filterBar;
	

	FilterButtonClickListener(final FilterBar pFilterBar) {
		this.filterBar = pFilterBar;
	}

	@Override
	public final void onClick(final View v) {
        filterBar.setSelectedIndex((Integer) v.getTag());                
        if (filterBar.clickListener != null) {
        	filterBar.clickListener.onClick(v);
        }
	}
}
