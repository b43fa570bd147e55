/*
 * Picasso callback for the image of one planner row. On success it shows the image view. On
 * failure it hides the image and shows the title view in its place, filled with the item's image
 * URL text.
 */
package com.welravel.android.skyplus.component.stb.planner.mvc_listings;

import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
	private TextView titleView;
	private ImageView imageView;

	private PlannerProperties item;
	private PlannerListAdapter presenter;

	ImageLoadCallback(final PlannerListAdapter aPresenter, final ImageView aImageView,
			final TextView aTitleView, final PlannerProperties aProperties) {
		presenter = aPresenter;
		imageView = aImageView;
		titleView = aTitleView;
		item = aProperties;
	}

	@Override
	public final void onSuccess() {
		PlannerListAdapter.setViewVisibility(imageView, true);
	}

	@Override
	public final void onError() {
		// The item is kept only for this error path.
		titleView.setText(item.imageUrl);
		PlannerListAdapter.setViewVisibility(titleView, true);
		PlannerListAdapter.setViewVisibility(imageView, false);
	}
}
