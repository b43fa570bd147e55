/*
 * Reads the shared intro-pending flag from SkyPlusUtils before and after the tap, so the flag is
 * what ties the button to the rest of the app. Launched screens are drained from the activity's
 * shadow and checked only for the album screen.
 */
package com.welravel.android.skyplus.component.photoviewing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Get started on the photo viewing first-launch screen skips the intro and opens the albums.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoviewingFirstLaunchActivityTest {

    @Test
    public void getStartedSkipsTheIntroAndOpensTheAlbums() {
        PhotoviewingFirstLaunchActivity activity =
                Robolectric.buildActivity(PhotoviewingFirstLaunchActivity.class).setup().get();
        // Must hold at the start, otherwise the false read after the tap would prove nothing.
        assertTrue(SkyPlusUtils.isPhotoviewingIntroPending());

        activity.findViewById(R.id.photoviewing_get_started_button).performClick();
        // Lets the debounced buttons take taps again.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SkyPlusUtils.isPhotoviewingIntroPending());
        List<String> started = new ArrayList<String>();
        // All started intents are collected, so other screens launched alongside the album list do
        // not fail the test.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PhotoAlbumActivity.class.getName()));
        assertTrue(activity.isFinishing());
    }
}
