/*
 * Holds a grid tile's name and image views, cached in the view tag.
 */
package com.welravel.ondemand;

import android.widget.ImageView;
import android.widget.TextView;

final class ClassificationViewHolder {
	public TextView nameView;
	public ImageView imageView;

}
