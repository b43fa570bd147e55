/*
 * Robolectric tests that build the landing page activity through its full lifecycle under the host
 * application and check what it does on its own and after a tap. Screens it starts are read back
 * from the activity's shadow, which queues each launched intent. The main looper is idled so that
 * work posted during setup can reach the tile grid. Each test builds its own activity and shares
 * nothing with the other.
 */
package com.welravel.android.skyplus.component.landingpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.welravel.android.skyplus.AppStart;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.activity.settings.SettingsActivity;
import com.welravel.android.skyplus.component.landingpage.tiles.Tile;
import com.welravel.android.skyplus.component.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostApplication.class)
public class LandingPageActivityTest {

    @Test
    public void firstLaunchOffersSignInAndShowsTheEightTiles() throws InterruptedException {
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).setup().get();

        // Signed out on the first launch: the sign-in screen is offered.
        List<String> started = new ArrayList<String>();
        // Drains the whole queue of started intents, since setup can launch more than one screen
        // and the sign-in screen need not come first.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // started.toString() is the failure message, so a failing run lists the screens that were
        // actually launched.
        assertTrue(started.toString(), started.contains(SignInActivity.class.getName()));

        // Without a tiles service the presenter falls back to the local tiles.
        GridView grid = (GridView) activity.findViewById(R.id.tiles_grid);
        // Polls for the adapter at most 300 times with a 10 ms sleep, about 3 s in all, and idles
        // the main looper each round so that results posted from other threads are delivered.
        for (int i = 0; i < 300 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter tiles = grid.getAdapter();
        assertNotNull(tiles);
        assertEquals(8, tiles.getCount());
        assertEquals(activity.getString(R.string.landing_page_tv_guide_tile), ((Tile) tiles.getItem(0)).getTitle());
    }

    @Test
    public void aTapOnTheLogoOpensSettings() {
        LandingPageActivity activity = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        // Setup may already have queued other screens, such as the sign-in screen the first test
        // finds, so the queue is emptied to make the next started intent the one the click causes.
        shadowOf(activity).clearNextStartedActivities();

        View logo = activity.getWindow().getDecorView().findViewById(android.R.id.home);
        assertTrue(logo.isShown());
        ((View) logo.getParent().getParent()).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
