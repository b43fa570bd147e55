package com.welravel.ondemand;

import android.widget.ImageView;

import com.welravel.tvservices.ondemand.BaseEPGAssetItem;

/**
 * Passed with the image request in getView. onError() falls back to loadAssetImage with the same item
 * and view; onSuccess() does nothing.
 */
final class ImageLoadCallback2 implements com.squareup.picasso.Callback {
    private ClassificationAdapter adapter;
    private BaseEPGAssetItem item;
    private ImageView imageView;

    ImageLoadCallback2(final ClassificationAdapter pAdapter, final BaseEPGAssetItem pItem, final ImageView pImageView) {
        this.adapter = pAdapter;
        this.item = pItem;
        this.imageView = pImageView;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError() {
        // Default for failure is to load the multi-image
        adapter.loadAssetImage(item, imageView);
    }
}
