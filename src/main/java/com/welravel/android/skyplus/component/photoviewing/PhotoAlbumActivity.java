/*
 * Shows the device's image folders as albums and opens the photo list for the album the user
 * picks. Albums appear in a grid on tablets and in a list on phones. onCreate picks the layout and
 * orientation from DisplayConfig.isTablet, binds the views and builds an AlbumGridAdapter from
 * AppHelper's folder map. The adapter reports picks through onAlbumSelected, which passes the
 * album's Uri list and title to PhotoListActivity. The set-top-box observer is added in onResume
 * and removed in onPause, so it listens only while this screen is in front.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoAlbumActivity extends FragmentActivity implements AlbumSelectListener {

    @InjectView(R.id.photo_grid) AbsListView mAlbumView;
    @InjectView(R.id.photoviewing_empty_text) TextView mEmptyView;
    private AlbumGridAdapter albumAdapter;
    private StbSubscriptionManager stbHelper;
    private PhotoAlbumClickListener photoListener;

    String screenId;

    /**
     * These extra keys must match the ones PhotoListActivity reads in its onCreate. The list goes
     * in as an ArrayList of Uri, so the receiver reads it back with getParcelableArrayList.
     */
    @Override
    public final void onAlbumSelected(final String title, final ArrayList<Uri> list) {
        Intent intent = new Intent(PhotoAlbumActivity.this,PhotoListActivity.class);
        intent.putExtra("intentPhotoListKey",list);
        intent.putExtra("intentAlbumTitle",title);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        if(DisplayConfig.isTablet) {
            setContentView(R.layout.photoviewing_album_activity_layout_tablet);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            setContentView(R.layout.photoviewing_album_activity_layout);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Must run after setContentView, because it looks the views up in the layout just set;
        // both layouts use the same photo_grid id.
        ButterKnife.inject(this);
        stbHelper = Suggestion.getStbHelper();
        // The device name is read once here and then passed to the disconnect redirect on every
        // resume.
        screenId = stbHelper.getCurrentDeviceName();
        photoListener = new PhotoAlbumClickListener(this);

        // If reading the folders throws, an empty map is used instead, so the screen still opens
        // and the empty-view text is shown.
        try {
            albumAdapter = new AlbumGridAdapter(AppHelper.getImageFoldersByBucket(this), this, this);
        } catch(Exception e) {
            albumAdapter = new AlbumGridAdapter(new HashMap<String, ArrayList<Uri>>(),this,this);
        }

        // The cast must match the layout chosen above. The tablet layout's photo_grid has to be a
        // GridView and the phone layout's a ListView, or a ClassCastException is thrown.
        if(DisplayConfig.isTablet) {
            GridView gridView = (GridView) mAlbumView;
            gridView.setEmptyView(mEmptyView);
            gridView.setAdapter(albumAdapter);
        }
        else {
            ListView listView = (ListView) mAlbumView;
            listView.setEmptyView(mEmptyView);
            listView.setAdapter(albumAdapter);
        }

        AppHelper.getBootTracker().showAlbums();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        stbHelper.removeModelObserver(photoListener);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        stbHelper.addModelObserver(photoListener);
        AppHelper.redirectIfStbDisconnected(PhotoAlbumActivity.this, screenId);
    }

}
