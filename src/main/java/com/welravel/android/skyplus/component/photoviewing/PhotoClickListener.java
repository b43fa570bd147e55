/*
 * Callback that receives the Uri of a tapped photo in the grid.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.net.Uri;

public interface PhotoClickListener {

    public void onPhotoClick(Uri uri);
}
