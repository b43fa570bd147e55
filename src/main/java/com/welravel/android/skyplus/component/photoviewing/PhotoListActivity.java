/*
 * Shows one album's photos in a grid and opens them in the full-screen pager, either the whole
 * album from a tapped photo or a chosen subset. onCreate reads the Uri list and title that
 * PhotoAlbumActivity puts in the extras. The PhotoListAdapter reports taps through onPhotoClick.
 * The select button toggles a mode held in selectionMode and selectedUris: while it is on, taps
 * add or remove photos and the view-on-TV bar opens the pager on the selection. While it is off, a
 * tap copies every photo into selectedUris and opens the pager at that photo. A one-time hint
 * overlay is dismissed on the first interaction.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

public class PhotoListActivity extends FragmentActivity implements PhotoClickListener {

    @InjectView(R.id.photoviewing_title) TextView mTitle;
    @InjectView(R.id.photoviewing_multiphoto_select) Button mSelectButton;
    @InjectView(R.id.photoviewing_view_on_tv_container) View mViewOnTvContainer;
    @InjectView(R.id.photoviewing_grid_overlay_container) View mGridOverlay;
    @InjectView(R.id.photo_grid) GridView mGridView;

    private PhotoListAdapter photoAdapter;
    private StbSubscriptionManager stbHelper;
    private PhotoListEventHandler stateListener;

    private ArrayList<Uri> photoUris;
    private String albumTitle;

    /**
     * Starts false and is changed only by selectButtonClick.
     */
    private Boolean selectionMode = false;
    /**
     * Holds the Uris handed to the pager: in selection mode the user's picks in tap order,
     * otherwise a copy of all the album's photos.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<Uri>();

    String screenId;

    /**
     * Marks the hint as seen only while it is still showing, so later taps do not mark it again.
     */
    private void hideOverlay() {
        if (mGridOverlay.getVisibility() == View.VISIBLE) {
            SkyPlusUtils.markPhotoviewingGridSeen();
            mGridOverlay.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.photoviewing_multiphoto_select)
    void selectButtonClick() {
        hideOverlay();

        // Each click flips the mode. The button label shows the action that ends the current mode,
        // Cancel while selecting, and the selection is emptied both on entering and on leaving.
        final boolean enterSelectMode = !selectionMode;

        mSelectButton.setText(enterSelectMode ? R.string.photoviewing_multiselect_cancel
                : R.string.photoviewing_multiselect_select);
        selectedUris.clear();
        selectionMode = enterSelectMode;

        photoAdapter.setSelectionMode(selectionMode);

        if(selectionMode) {
            AppHelper.getBootTracker().sendEvent72();
            mTitle.setText("Select Photos");
        } else {
            mTitle.setText(albumTitle);
            // Leaving the mode hides the bar because the selection was just emptied.
            mViewOnTvContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.photoviewing_multiphoto_view_on_tv)
    void viewOnTvButtonClick() {
        // Opens the pager at index 0 of selectedUris, which in selection mode is the first photo
        // picked.
        openPhotoViewer(0);
    }

    @Override
    public final void onPhotoClick(Uri uri) {
        hideOverlay();
        if (selectionMode) {
            // Membership is toggled by equals. For example, tapping a photo three times leaves it
            // selected.
            if(selectedUris.contains(uri)) {
                selectedUris.remove(uri);
            } else {
                selectedUris.add(uri);
            }
            // set visible/clickable on the bottom bar
            mViewOnTvContainer.setVisibility(selectedUris.size() > 0 ? View.VISIBLE : View.GONE);
            // set title to say "X photos selected"
            if(selectedUris.size() == 1) {
                mTitle.setText("1 photo selected");
            } else {
                mTitle.setText(selectedUris.size() + " photos selected");
            }
        } else {
            selectedUris.clear();
            selectedUris.addAll(photoAdapter.getPhotos());
            // The index comes from the adapter's list, the same one just copied, so it matches the
            // position in selectedUris. A Uri not in that list gives -1.
            openPhotoViewer(photoAdapter.getPhotos().indexOf(uri));
        }
    }

    private void openPhotoViewer(int startPosition) {
        Intent intent = new Intent(PhotoListActivity.this,PhotoViewPagerActivity.class);
        intent.putExtra("uriArrayIntentKey",selectedUris);
        intent.putExtra("positionIntentKey",startPosition);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        this.setContentView(R.layout.photoviewing_list_activity_layout);
        ButterKnife.inject(this);

        if(DisplayConfig.isTablet) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        stbHelper = Suggestion.getStbHelper();
        screenId = stbHelper.getCurrentDeviceName();
        stateListener = new PhotoListEventHandler(this);

        // The hint overlay is shown only while SkyPlusUtils reports it pending; hideOverlay then
        // marks it seen.
        if (SkyPlusUtils.isPhotoviewingGridPending()) {
            mGridOverlay.setVisibility(View.VISIBLE);
        } else {
            mGridOverlay.setVisibility(View.GONE);
        }

        // Reads the keys that PhotoAlbumActivity.onAlbumSelected puts into the intent.
        Bundle extras = getIntent().getExtras();
        photoUris = extras.getParcelableArrayList("intentPhotoListKey");
        albumTitle = extras.getString("intentAlbumTitle");

        photoAdapter = new PhotoListAdapter(this, photoUris, this);
        mTitle.setText(albumTitle);
        mGridView.setAdapter(photoAdapter);

        AppHelper.getBootTracker().showGallery();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
        // The observer lives only between onResume and onPause, so stateListener gets model events
        // only while this screen is in front.
        stbHelper.removeModelObserver(stateListener);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
        stbHelper.addModelObserver(stateListener);
        AppHelper.redirectIfStbDisconnected(PhotoListActivity.this, screenId);
    }

}
