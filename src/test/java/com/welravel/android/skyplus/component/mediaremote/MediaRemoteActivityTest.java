package com.welravel.android.skyplus.component.mediaremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The remote needs a connected box: without one it shows the plain controls and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRemoteActivityTest {

    @Test
    public void withoutBoxTheRemoteCloses() {
        // The remote is always opened from another screen, which is the current activity then.
        SkyPlusApplication.resumeActivity(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        MediaRemoteActivity activity = Robolectric.buildActivity(MediaRemoteActivity.class).setup().get();

        // No box means no playback keys, only the gesture help.
        assertEquals(View.GONE, activity.findViewById(R.id.media_controller_standby).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.media_controller_help).getVisibility());
        assertTrue(activity.isFinishing());
    }
}
