/*
 * Starts the landing page activity, sends an intent with the action "skyq" through the application
 * context, and then checks that the activity's fragment manager holds a fragment tagged
 * "tag_sky_osm".
 */
package com.welravel.android.skyplus.helpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A gateway box's description sends "skyq": the landing page shows the Sky Q dialog over itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyQOsmReceiverTest {

    @Test
    public void theSkyQBroadcastShowsTheDialogOverTheLandingPage() {
        // setup() moves the activity through create, start and resume, so anything registered in
        // those steps is in place before the broadcast.
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).setup().get();

        activity.getApplicationContext().sendBroadcast(new Intent("skyq"));
        // Robolectric delivers the broadcast through the main looper's queue, so without idling
        // the receiver would not have run by the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag_sky_osm"));
    }
}
