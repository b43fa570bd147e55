/*
 * Feeds transport events to the app's playback session as string lists in the order state, URI,
 * speed, status and available actions. It checks what the session derives from them: live or
 * recorded, channel or booking, speed, standby and PIN request. The last test also passes a SOAP
 * fault body through XmlResponseHandler, to check that a wrong-PIN error counts as a failed
 * attempt and keeps the PIN request open.
 */
package com.welravel.android.skyplus.component.stb.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The remote follows the box's AVTransport events and its SOAP faults.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackModelTest {

    private static ArrayList<String> event(String... values) {
        return new ArrayList<String>(Arrays.asList(values));
    }

    @Test
    public void recordingPlaybackEventGivesTheBookingAndSpeed() {
        PlaybackModel model = Suggestion.getAppComponent().getStbSession();

        model.onResult(event("PLAYING", "file://pvr/1A2B", "6", "OK", "Pause,Stop"));

        assertFalse(model.isLiveTv());
        assertEquals("BOOK:6699", model.getPlannerBookingId());
        assertEquals(-1, model.getCurrentChannel());
        assertEquals(6, model.getPlaySpeed());

        model.onResult(event("PAUSED_PLAYBACK", "xsi://7D1", "1", "OK", "Play"));
        assertTrue(model.isLiveTv());
        assertEquals(2001, model.getCurrentChannel());
        assertEquals(-1, model.getPlaySpeed());
    }

    @Test
    public void standbyNeedsStoppedWithoutPlay() {
        PlaybackModel model = Suggestion.getAppComponent().getStbSession();

        // STOPPED alone is not standby: while Play is still among the actions, the session does
        // not report stopped.
        model.onResult(event("STOPPED", "xsi://7D1", "1", "OK", "Play,Seek"));
        assertFalse(model.isStopped());
        model.onResult(event("STOPPED", "xsi://7D1", "1", "OK", "Seek"));
        assertTrue(model.isStopped());
        // Short events are dropped and change nothing.
        model.onResult(event("PLAYING", "xsi://7D1"));
        assertTrue(model.isStopped());
    }

    @Test
    public void pinRequestAndWrongPinFault() throws Exception {
        PlaybackModel model = Suggestion.getAppComponent().getStbSession();
        // Clears any PIN request already pending on the session, so the checks start from none.
        model.acknowledgeCount();

        model.onResult(event("PLAYING", "xsi://7D1", "1", "ERROR_PIN_REQUIRED", "Stop"));
        assertTrue(model.isPinPending());
        model.acknowledgeCount();
        assertFalse(model.isPinPending());

        String fault = "<?xml version=\"1.0\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                + "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\">"
                + "<errorCode>801</errorCode><errorDescription>Wrong PIN</errorDescription>"
                + "</UPnPError></detail></s:Fault></s:Body></s:Envelope>";
        int before = model.getFailedAttempts();
        // The fault arrives as a stream tagged "pin" with HTTP status 500, and the UPnP error 801
        // it carries is described as a wrong PIN.
        new XmlResponseHandler(model).onStreamReceived(
                new ByteArrayInputStream(fault.getBytes("UTF-8")), "pin", 500);

        assertEquals(before + 1, model.getFailedAttempts());
        // The box still asks for the PIN, so the keypad comes back.
        assertTrue(model.isPinPending());
    }
}
