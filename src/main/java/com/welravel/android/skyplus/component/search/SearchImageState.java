/*
 * Per-group artwork source: a channel id when non-negative, otherwise a channel name.
 */
package com.welravel.android.skyplus.component.search;

final class SearchImageState {
	public String url = null;
	public int imageId = -1;
	public boolean loaded = false;
}
