package com.welravel.android.skyplus.component.newrecommended.series;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.net.URI;

/**
 * Callback for the series image: onError() retries with the channel URI through loadImage, which falls
 * back to the placeholder in turn.
 */
final class SeriesImageCallback implements Callback {
	private NewSeriesAdapter adapter;
	private URI uri;
	private ImageView imageView;

	SeriesImageCallback(NewSeriesAdapter _adapter, URI _uri, ImageView _imageView) {
		adapter = _adapter;
		uri = _uri;
		imageView = _imageView;
	}

	@Override
	public void onSuccess() {
		// correct image loaded, do nothing
	}

	@Override
	public void onError() {
		// try to load channel image
		adapter.loadImage(uri, imageView);
	}
}
