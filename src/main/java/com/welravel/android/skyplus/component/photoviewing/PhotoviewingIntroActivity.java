package com.welravel.android.skyplus.component.photoviewing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

/**
 * Explains photo viewing the first time the photo menu item is used. Continue records the intro as
 * seen and opens the albums in its place.
 */
public class PhotoviewingIntroActivity extends FragmentActivity {

    @OnClick(R.id.photoviewing_continue_button)
    void continueClick() {
        SkyPlusUtils.markPhotoviewingIntroSeen();

        Intent intent = new Intent(this, PhotoAlbumActivity.class);
        intent.putExtra("showPhotoviewingKey", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoviewing_intro_activity_layout);
        ButterKnife.inject(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SkyPlusApplication.onAppPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }
}
