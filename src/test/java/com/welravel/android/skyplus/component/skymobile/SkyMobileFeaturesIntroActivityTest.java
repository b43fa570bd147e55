package com.welravel.android.skyplus.component.skymobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.photoviewing.PhotoviewingFirstLaunchActivity;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The mobile features intro is offered from the action bar screens until its Continue is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SkyMobileFeaturesIntroActivityTest {

    /** The action bar offers the intro once its menu is prepared, after the screen has run a while. */
    public static int introsOffered(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int offered = 0;
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            offered += i.getComponent().getClassName().equals(SkyMobileFeaturesIntroActivity.class.getName()) ? 1 : 0;
        }
        return offered;
    }

    @Test
    public void continueRecordsTheIntroAsSeen() {
        Activity screen = Robolectric.buildActivity(PhotoviewingFirstLaunchActivity.class).setup().get();
        assertTrue(introsOffered(screen) > 0);

        SkyMobileFeaturesIntroActivity intro = Robolectric.buildActivity(SkyMobileFeaturesIntroActivity.class).setup().get();
        intro.findViewById(R.id.sky_mobile_features_continue_button).performClick();
        // Lets the debounced buttons take taps again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(intro.isFinishing());

        // A later run no longer offers it.
        assertTrue(SkyPlusUtils.isSkyMobileIntroSeen());
    }
}
