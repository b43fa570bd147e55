/*
 * Runs the app end to end under Robolectric against a local content server. It checks two paths:
 * when the server answers, the splash screen reaches the landing page; when it does not, the
 * splash shows a retry/exit dialog. pointAtServer picks a free port once per class and points
 * AppStart.root at it. Each test then gets a fresh server on that port from startServer, and
 * stopServer stops it, so a test may stop it earlier to simulate an outage. The tests advance the
 * main looper through AppStart's run helpers and inspect the intents that get started, launching
 * each next activity by hand.
 */
package com.welravel.android.skyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welravel.android.skyplus.activity.GenreListActivity;
import com.welravel.android.skyplus.component.landingpage.LandingPageActivity;
import com.welravel.android.skyplus.component.newrecommended.NewRecommendedActivity;
import com.welravel.android.skyplus.component.skymobile.SkyMobileFeaturesIntroActivityTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostApplication.class)
public class StartTest {

    /**
     * Static because the BeforeClass method sets it once and every test's server reuses it.
     */
    static int port;
    ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Binding port 0 lets the OS pick a free port, and try-with-resources closes the probe
        // socket so the content server can bind the same port afterwards.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        AppStart.root = "http://127.0.0.1:" + port;
    }

    @AfterClass
    public static void forgetServer() {
        // Clears the address so it does not carry over into other test classes.
        AppStart.root = null;
    }

    @Before
    public void startServer() throws Exception {
        server = AppStart.serve(port);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherGoesFromSplashToLandingPage() throws Exception {
        Activity splash = AppStart.launch(AppStart.launcherIntent());
        assertTrue(splash instanceof GenreListActivity);

        // Runs the app until an activity is started and returns that intent, or null if none
        // starts within the limit, as the server-down test relies on.
        Intent next = AppStart.runUntilStarted(20000);
        assertEquals(LandingPageActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the next activity by itself, so the landing page is launched
        // from the returned intent.
        Activity landing = AppStart.launch(next);
        assertTrue(landing.findViewById(android.R.id.content).isShown());

        // The mobile features intro is started once, not on each action bar update of each screen.
        AppStart.run(2000);
        // Opening a second screen lets the intro check see whether the intro is offered again.
        AppStart.launch(new Intent(landing, NewRecommendedActivity.class));
        AppStart.run(2000);
        assertEquals(1, SkyMobileFeaturesIntroActivityTest.introsOffered(landing));
    }

    @Test
    public void serverDownOffersRetryAndExit() throws Exception {
        // Stopping the server before launch makes the splash's request fail.
        server.stop();
        Activity splash = AppStart.launch(AppStart.launcherIntent());
        // With no server, no next screen starts within the shorter 6000 limit.
        assertNull(AppStart.runUntilStarted(6000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.error_no_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Retry starts the splash again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the finishing and
        // started-intent checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GenreListActivity.class.getName(), again.getComponent().getClassName());

        // Exit closes it, starting nothing.
        Activity second = AppStart.launch(again);
        // The relaunched splash fails the same way and shows a fresh dialog, whose negative button
        // is then clicked.
        assertNull(AppStart.runUntilStarted(6000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        // Exit finishes the splash without queuing any new activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
