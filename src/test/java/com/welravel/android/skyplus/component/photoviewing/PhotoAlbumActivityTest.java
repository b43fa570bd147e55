/*
 * Registers a test provider under the "media" authority, which the media store uses for its
 * content URIs, so the album screen reads fixed rows instead of device photos. The test counts
 * albums from the list adapter, finds the Camera row by its title and clicks it. It then reads the
 * launched album intent back from the activity's shadow.
 */
package com.welravel.android.skyplus.component.photoviewing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welravel.android.skyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The phone's photos are listed by album, and an album opens with its photos newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    /** The media store: three photos in two albums, oldest first. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection, selection and sort order, and returns the same three
            // rows with only the path and album-name columns.
            MatrixCursor rows = new MatrixCursor(new String[] {"_data", "bucket_display_name"});
            rows.addRow(new Object[] {"/sdcard/DCIM/Camera/1.jpg", "Camera"});
            rows.addRow(new Object[] {"/sdcard/Pictures/Trip/2.jpg", "Trip"});
            rows.addRow(new Object[] {"/sdcard/DCIM/Camera/3.jpg", "Camera"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anAlbumOpensWithItsPhotosNewestFirst() {
        Robolectric.setupContentProvider(Photos.class, "media");
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.photo_grid);
        ListAdapter albums = list.getAdapter();
        // Three rows in two buckets give 2 albums: Camera holds 1.jpg and 3.jpg, and Trip holds
        // 2.jpg.
        assertEquals(2, albums.getCount());

        for (int i = 0; i < albums.getCount(); i++) {
            // A null convert view makes the adapter build a fresh row for each position, so each
            // album's own texts and click handling are checked.
            View album = albums.getView(i, null, list);
            if (((TextView) album.findViewById(R.id.album_title)).getText().toString().equals("Camera")) {
                assertEquals("(2)", ((TextView) album.findViewById(R.id.album_photo_count)).getText().toString());
                album.performClick();
            }
        }
        Intent opened;
        // Skips any other screen started on the way; if no album list is ever started, opened ends
        // as null and the next line fails with a NullPointerException.
        while ((opened = shadowOf(activity).getNextStartedActivity()) != null
                && !opened.getComponent().getClassName().equals(PhotoListActivity.class.getName())) {
        }
        assertEquals("Camera", opened.getStringExtra("intentAlbumTitle"));
        // Newest first is the reverse of the provider's order: Camera's rows come as 1.jpg then
        // 3.jpg, so the list must be 3.jpg, 1.jpg.
        assertEquals(Arrays.asList(Uri.parse("/sdcard/DCIM/Camera/3.jpg"), Uri.parse("/sdcard/DCIM/Camera/1.jpg")),
                opened.getParcelableArrayListExtra("intentPhotoListKey"));
    }
}
