package com.welravel.android.skyplus.component.search;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * When onError is called, the view is reloaded from the stored channel artwork through loadImage; onSuccess
 * does nothing.
 */
final class ImageLoadCallback implements Callback {
	private SearchResultsAdapter adapter;
	private SearchImageState state;
	private ImageView imageView;
	
	ImageLoadCallback(SearchResultsAdapter owner, SearchImageState s, ImageView v) {
		adapter = owner;
		state = s;
		imageView = v;
	}
	
	@Override
	public void onSuccess() {
		
	}

	@Override
	public void onError() {
		adapter.loadImage(state, imageView);
	}
}
