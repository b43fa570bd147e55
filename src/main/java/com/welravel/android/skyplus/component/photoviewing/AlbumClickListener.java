/*
 * Reports a click on an album cell to the adapter's AlbumSelectListener, passing the album name
 * and photo list captured when the cell was bound.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.view.View;

import java.util.ArrayList;

final class AlbumClickListener implements View.OnClickListener {

    private AlbumGridAdapter adapter;
    private String albumName;
    private ArrayList photos;

    AlbumClickListener(AlbumGridAdapter adapter, String albumName, ArrayList photos) {
        this.adapter = adapter;
        this.albumName = albumName;
        this.photos = photos;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onAlbumSelected(albumName, photos);
    }
}
