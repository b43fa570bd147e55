/*
 * Picasso load callback for a clash row image: success needs no action, and on failure it passes
 * the same position, URL and view back to ClashListView.loadImage.
 */
package com.welravel.android.skyplus.component.stb.clash;

import android.widget.ImageView;

final class ClashImageCallback2 implements com.squareup.picasso.Callback {
    private ClashListView listView;
    private int position;
    private String imageUrl;
    private ImageView imageView;

    ClashImageCallback2(final ClashListView listView, final int position, final String imageUrl, final ImageView imageView) {
        super();
        this.listView = listView;
        this.position = position;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public final void onSuccess() {
    }

    /**
     * Reuses the values captured at construction, so the new request targets the same row and
     * view.
     */
    @Override
    public final void onError() {
        this.listView.loadImage(this.position, this.imageUrl, this.imageView);
    }
}
