/*
 * Callback that receives the chosen album's name and its photo Uris.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.net.Uri;

import java.util.ArrayList;

public interface AlbumSelectListener {
    void onAlbumSelected(String albumName, ArrayList<Uri> uris);
}
