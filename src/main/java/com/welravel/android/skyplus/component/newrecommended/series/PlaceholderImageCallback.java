package com.welravel.android.skyplus.component.newrecommended.series;

import android.widget.ImageView;

import com.welravel.android.skyplus.R;
import com.squareup.picasso.Callback;

/**
 * Last step of the image chain: onError() puts the placeholder drawable into the view it was given.
 */
final class PlaceholderImageCallback implements Callback {
	private ImageView imageView;

	PlaceholderImageCallback(NewSeriesAdapter _adapter, ImageView _imageView) {
		imageView = _imageView;
	}

	@Override
	public void onSuccess() {
		// correct image loaded, do nothing
	}

	@Override
	public void onError() {
		// fall back to placeholder
		imageView.setImageResource(R.drawable.on_demand_placeholder);
	}
}
