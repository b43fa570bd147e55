/*
 * Drives StbSubscriptionManager against a thread on a loopback ServerSocket that answers GENA
 * requests the way a box does. Device descriptions built by StbDeviceTest are handed to the
 * manager. Connecting sends SUBSCRIBE requests, which the thread records and answers with a SID
 * and a TIMEOUT. The test then posts a NOTIFY to the callback address named in the SkyPlay
 * subscription. Recorded requests are found by their first line, and a second answering thread
 * takes the UNSUBSCRIBE requests sent on disconnect.
 */
package com.welravel.android.skyplus.component.stb.connection;

import static com.welravel.android.skyplus.component.stb.device.StbDeviceTest.description;
import static com.welravel.android.skyplus.component.stb.device.StbDeviceTest.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welravel.android.skyplus.component.stb.device.StbDevice;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.helpers.Suggestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Connecting subscribes to the box's SkyBrowse and SkyPlay events over GENA; a SkyPlay event then
 * reaches the playback state, and disconnecting unsubscribes.
 */
@RunWith(RobolectricTestRunner.class)
public class StbSubscriptionManagerTest {

    /**
     * Synchronized because the answering thread adds to it while the test thread reads it in
     * request().
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The subscription time the box grants. */
    private String timeout = "Second-300";

    /** Answers each request on the box's port like a box: the reply, then end of stream. */
    private Thread box(final ServerSocket server, final int count) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < count; i++) {
                        Socket socket = server.accept();
                        String request = readHead(socket.getInputStream());
                        requests.add(request);
                        // The SID depends on the path, so the SkyPlay subscription (play-1) can be
                        // told apart from the other one (browse-1) in the NOTIFY and UNSUBSCRIBE
                        // that follow.
                        String sid = request.contains("/SkyPlayEv ") ? "play-1" : "browse-1";
                        socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nSID: uuid:" + sid
                                + "\r\nTIMEOUT: " + timeout + "\r\n\r\n").getBytes("UTF-8"));
                        // Shutting down output ends the stream so the manager can finish reading
                        // the reply. The thread then waits for the client's side to end before
                        // closing.
                        socket.shutdownOutput();
                        readHead(socket.getInputStream());
                        socket.close();
                    }
                } catch (Exception e) {
                    // A failure, such as accept timing out after the server's 10 s limit, is
                    // stored as a request so that it appears in request()'s assertion message.
                    requests.add("box failed: " + e);
                }
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Reads one byte at a time and checks for the blank line before each read, so it stops right
     * after the head and leaves any body unread. On end of stream it returns whatever has arrived.
     */
    private static String readHead(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while (!bytes.toString("UTF-8").endsWith("\r\n\r\n") && (b = in.read()) != -1) {
            bytes.write(b);
        }
        return bytes.toString("UTF-8");
    }

    /**
     * Returns the first recorded request that begins with start. If none does, it fails and the
     * message lists everything that was received.
     */
    private String request(String start) {
        for (String request : requests) {
            if (request.startsWith(start)) {
                return request;
            }
        }
        throw new AssertionError("no " + start + " in " + requests);
    }

    /** Hands the box's two devices to the manager and connects to it, answering the subscriptions. */
    private StbSubscriptionManager connectTo(ServerSocket server) throws Exception {
        // The URL base names the test server's port, so every request the manager sends for these
        // devices reaches the answering thread.
        String base = "http://127.0.0.1:" + server.getLocalPort() + "/";
        StbSubscriptionManager boxes = Suggestion.getAppComponent().getStbHelper();
        boxes.handleDevice(StbDevice.parse(description(base, "SkyServe:2", "1a0",
                service("SkyBrowse:2", "SkyBrowse") + service("SkyBook:2", "SkyBook")), base, Suggestion.getAccount()));
        boxes.handleDevice(StbDevice.parse(description(base, "SkyControl:2", "1a0",
                service("SkyPlay:2", "SkyPlay")), base, Suggestion.getAccount()));

        // Started before connecting so that both subscription requests are accepted. The join
        // waits up to 10 s, and the loop then polls isConnected for up to 100 × 50 ms = 5 s.
        Thread subscriptions = box(server, 2);
        // 0123456789 is the friendlyName that both descriptions carry.
        boxes.connectToStbByName("0123456789");
        subscriptions.join(10000);
        for (int i = 0; i < 100 && !boxes.isConnected(); i++) {
            Thread.sleep(50);
        }
        return boxes;
    }

    @Test
    public void connectSubscribesAndEventsReachPlayback() throws Exception {
        // Port 0 takes a free port, bound to loopback with a backlog of 5. The accept timeout
        // stops a request that never comes from hanging the answering thread.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        StbSubscriptionManager boxes = connectTo(server);
        assertTrue(boxes.isConnected());
        String subscribe = request("SUBSCRIBE /SkyPlayEv HTTP/1.1\r\n");
        assertTrue(subscribe, subscribe.contains("HOST: 127.0.0.1:" + server.getLocalPort() + "\r\n"));
        assertTrue(subscribe, subscribe.contains("NT: upnp:event\r\n"));

        // The box sends a SkyPlay event to the callback the subscription named.
        Matcher callback = Pattern.compile("CALLBACK: <http://([^:]+):(\\d+)/").matcher(subscribe);
        assertTrue(callback.find());
        // Groups 1 and 2 of the match are the callback's host and port, where the manager listens
        // for events.
        Socket notify = new Socket(callback.group(1), Integer.parseInt(callback.group(2)));
        OutputStream out = notify.getOutputStream();
        // The SID names the SkyPlay subscription. The LastChange value is escaped XML that carries
        // the transport state, URI and speed.
        out.write(("NOTIFY / HTTP/1.1\r\nNT: upnp:event\r\nSID: uuid:play-1\r\n\r\n"
                + "<e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property><LastChange>"
                + "&lt;Event xmlns=&quot;urn:schemas-upnp-org:metadata-1-0/AVT/&quot;&gt;&lt;InstanceID val=&quot;0&quot;&gt;"
                + "&lt;TransportState val=&quot;PLAYING&quot;/&gt;&lt;AVTransportURI val=&quot;file://pvr/1A2B&quot;/&gt;"
                + "&lt;TransportPlaySpeed val=&quot;2&quot;/&gt;&lt;TransportStatus val=&quot;OK&quot;/&gt;"
                + "&lt;/InstanceID&gt;&lt;/Event&gt;</LastChange></e:property></e:propertyset>").getBytes("UTF-8"));
        // The listener must answer the NOTIFY with 200 OK before the event is checked.
        assertTrue(readHead(notify.getInputStream()).startsWith("HTTP/1.1 200 OK"));
        notify.close();

        PlaybackModel playback = Suggestion.getAppComponent().getStbSession();
        // The event is handled off the test thread, so the booking id is polled for up to 5 s.
        for (int i = 0; i < 100 && playback.getPlannerBookingId() == null; i++) {
            Thread.sleep(50);
        }
        // These values fix how the URI and the play speed in the event come out in the playback
        // model.
        assertEquals("BOOK:6699", playback.getPlannerBookingId());
        assertEquals(5, playback.getPlaySpeed());

        // A second thread answers the two UNSUBSCRIBE requests that disconnect sends.
        Thread unsubscriptions = box(server, 2);
        boxes.disconnect();
        unsubscriptions.join(10000);
        server.close();
        String unsubscribe = request("UNSUBSCRIBE /SkyBrowseEv HTTP/1.1\r\n");
        // The UNSUBSCRIBE must quote the SID the box granted when the subscription was made.
        assertTrue(unsubscribe, unsubscribe.contains("SID: uuid:browse-1\r\n"));
    }

    @Test
    public void aBoxThatGrantsAnEndlessSubscriptionIsConnected() throws Exception {
        // JUnit runs each test on a new instance, so this timeout does not carry over to the other
        // test.
        timeout = "Second-infinite";
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        StbSubscriptionManager boxes = connectTo(server);
        server.close();
        assertTrue(boxes.isConnected());
    }
}
