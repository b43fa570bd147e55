/*
 * Caches the views of one series row; getGroupView keeps it in the row's tag so recycled rows skip
 * the lookups.
 */
package com.welravel.android.skyplus.component.newrecommended.series;

import android.widget.ImageView;
import android.widget.TextView;

final class GroupViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView descriptionView;
	TextView countView;
	ImageView iconView;

	GroupViewHolder() {
	}
}
