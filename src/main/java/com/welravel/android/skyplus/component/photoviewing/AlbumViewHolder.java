/*
 * Caches an album cell's title, count and image views in the view tag.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
    public TextView title;
    public TextView photoCount;
    public ImageView image;
}
