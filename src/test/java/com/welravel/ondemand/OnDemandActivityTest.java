/*
 * Opens OnDemandActivity for the "SHOWCASE" classification with no sign-in state set up. It checks
 * that the showcase shows its login container and button and hides the progress bar.
 */
package com.welravel.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welravel.android.skyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnDemandActivityTest {

    @Test
    public void theShowcaseOffersSignInWhenSignedOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnDemandActivity.class)
                .putExtra("intentClassification", new String("SHOWCASE"))
                .putExtra("sectionTitle", "Showcase");
        OnDemandActivity activity = Robolectric.buildActivity(OnDemandActivity.class, intent).setup().get();
        // Runs the main-looper work queued during setup, so the visibility checks see its results.
        shadowOf(Looper.getMainLooper()).idle();

        View login = activity.findViewById(R.id.ondemand_showcase_login_button);
        assertNotNull(login);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showcase_login_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }
}
