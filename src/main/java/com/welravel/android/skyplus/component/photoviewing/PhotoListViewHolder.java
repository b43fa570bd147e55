/*
 * Caches a photo cell's container, overlay and image views, which are kept in the cell's tag.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.widget.FrameLayout;
import android.widget.ImageView;

final class PhotoListViewHolder {

    public FrameLayout imageContainer;
    public FrameLayout overlayContainer;
    public ImageView image;
}
