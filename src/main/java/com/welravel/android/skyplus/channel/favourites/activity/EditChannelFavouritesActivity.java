package com.welravel.android.skyplus.channel.favourites.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.channel.favourites.addfragment.AddFavouritesFragment;
import com.welravel.android.skyplus.channel.favourites.editfragment.EditFavouritesFragment;
import com.welravel.android.skyplus.channel.favourites.editfragment.EditFavouritesInterface;
import com.welravel.android.skyplus.channel.favourites.genrefragment.ChannelFavouritesGenreFragment;
import com.welravel.android.skyplus.channel.favourites.genrefragment.FavouritesGenreInterface;

/**
 * Hosts the favourites screens in one container and swaps the fragments as the user moves from
 * favourites to genres to channels.
 */
public class EditChannelFavouritesActivity extends FragmentActivity implements
        EditFavouritesInterface, FavouritesGenreInterface {


    private TextView headerTitle;
    private String token;


    /*
     * The EditFavouritesInterface behaviour resulting from this callback is to move from the
     * list of favourite channels to the list of genres in order to add some more channels
     */
    @Override
    public final void onEditClicked() {
        // Added to the back stack so that Back returns to the favourites list.
        replaceFragment(new ChannelFavouritesGenreFragment(), true);
    }

    /*
     * 	The FavouritesGenreInterface callback result is to show a new instance of the
     * 	fragment to edit specifically channel favourites which are within the given
     * 	genre.
     */
    @Override
    public final void onGenreSelected(int genre) {
        replaceFragment(AddFavouritesFragment.newInstance(token, genre), true);
    }

    /**
     * Replaces the fragment in the container, optionally adding the change to the back stack.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Every screen uses the same container, so each replace removes whatever fragment is
        // showing.
        fragmentTransaction.replace(R.id.fragment_container, fragment);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack("fragment");
        }
        fragmentTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or it does not apply
        // to the window.
        if (!DisplayConfig.isTablet) {
            setTheme(android.R.style.Theme_NoTitleBar);
        }

        super.onCreate(savedInstanceState);

        // Tablets are locked to landscape and phones to portrait, with either sensor direction
        // allowed.
        if (DisplayConfig.isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.edit_channel_favourites_activity_layout);

        final Intent intent = getIntent();
        // May be null if the starting intent has no "token" extra; it is passed unchecked to every
        // fragment.
        token = intent.getStringExtra("token");

        headerTitle = (TextView) findViewById(R.id.header_bar_title);
        headerTitle.setText(R.string.edit_favourites_header);

        /*
         * the 'edit favourites' fragment is the main screen behind this activity
         */
        if (savedInstanceState == null) {
            replaceFragment(EditFavouritesFragment.newInstance(token), false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resumeActivity below, so the application sees every pause and resume of this
        // screen.
        SkyPlusApplication.onAppPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SkyPlusApplication.resumeActivity(this);
    }

}
