/*
 * Maps an item type to a view type and binds a view for that type.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.view.View;

public interface ListingItemBinder {
	int getViewType(int itemType);

	void bindView(View view, int itemType);
}
