package com.welravel.ondemand;

import android.widget.ImageView;
import android.widget.TextView;

/**
	 * Holder for the View object we want to get / set.
	 */
public final class AssetViewHolder {
	public ImageView coverArtImage;
	public TextView locationText;
	public TextView nameText;
	public TextView storeStatusText;
	public ImageView seriesStackImage;

	/**
	 * The adapter argument is not stored. The fields are filled in getView and may be null if a
	 * layout lacks the view.
	 */
	protected AssetViewHolder(AssetGridAdapter adapter) {}
}
