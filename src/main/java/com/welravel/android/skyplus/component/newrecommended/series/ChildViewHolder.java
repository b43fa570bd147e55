/*
 * Caches the three text views of one showing row, kept in the row's tag.
 */
package com.welravel.android.skyplus.component.newrecommended.series;

import android.widget.TextView;

final class ChildViewHolder {
	TextView timeView;
	TextView titleView;
	TextView channelView;

	ChildViewHolder() {
	}
}
