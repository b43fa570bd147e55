package com.welravel.ondemand;

import android.widget.ImageView;

import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.squareup.picasso.Callback;

/**
 * Holds one row's view and item so the adapter's loadImage can be rerun for that same view. onSuccess()
 * does nothing.
 */
class ImageLoadCallback implements Callback {

    private ImageView imageView;
    private BaseEPGAssetItem asset;
    private boolean isCollectionArt;
    private AssetGridAdapter adapter;

    ImageLoadCallback(final AssetGridAdapter assetGridAdapter, final ImageView coverArtImage, final BaseEPGAssetItem epgAsset, boolean collectionArt) {
        this.adapter = assetGridAdapter;
        this.imageView = coverArtImage;
        this.asset = epgAsset;
        this.isCollectionArt = collectionArt;
    }

    @Override
    public final void onSuccess() {
    }

    // Falls back to the adapter's alternative image loading
    @Override
    public final void onError() {
        adapter.loadImage(imageView, asset, isCollectionArt);
    }
}
