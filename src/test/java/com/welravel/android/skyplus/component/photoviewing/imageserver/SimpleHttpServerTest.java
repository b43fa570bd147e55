/*
 * Runs a SimpleHttpServer subclass on a real local port and talks to it through HttpURLConnection.
 * The tests check a binary response, query and form decoding, and that a stopped server releases
 * its port. JUnit creates a new instance per test, so each test gets its own port from freePort.
 * The @After hook stops whichever server the test started last.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SimpleHttpServerTest {

    /**
     * Compared byte for byte with the response body, so any change in the served bytes fails the
     * first test.
     */
    private static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

    /**
     * Evaluated once per test instance, before any server exists, so that ImageServer's
     * constructor can pass it to super.
     */
    private final int port = freePort();
    private SimpleHttpServer server;

    /** Serves one image by id as the photo server does, and echoes the parameters otherwise. */
    private final class ImageServer extends SimpleHttpServer {
        ImageServer() {
            super(port);
        }

        @Override
        public Response serve(HttpRequest request) {
            // Only the exact path /42 serves the image; every other path falls through to the
            // parameter echo.
            if ("/42".equals(request.getUri())) {
                return new Response(ResponseStatus.OK, "image/jpeg", new ByteArrayInputStream(JPEG));
            }
            if (HttpMethod.POST.equals(request.getMethod())) {
                try {
                    // The POST body is parsed before getParameters is read so that the form fields
                    // are there; a parse failure comes back as an internal error carrying the
                    // exception message.
                    request.parseBody(new HashMap<String, String>());
                } catch (Exception e) {
                    return new Response(ResponseStatus.INTERNAL_ERROR, "text/plain", e.getMessage());
                }
            }
            Map<String, String> p = request.getParameters();
            // A missing parameter appears as "null", because string concatenation turns a null
            // value into that text.
            return new Response(ResponseStatus.OK, "text/plain", p.get("a") + "|" + p.get("b"));
        }
    }

    private static int freePort() {
        try {
            // Binding to port 0 lets the system choose a free port, which is read and then
            // released for the server to bind later.
            ServerSocket s = new ServerSocket(0);
            int p = s.getLocalPort();
            s.close();
            return p;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        // Stops at end of stream, when read returns -1; the stream is closed afterwards.
        while ((n = in.read(b)) > 0) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private HttpURLConnection open(String path) throws IOException {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void servesTheImageForItsId() throws IOException {
        server = new ImageServer();
        server.start();

        HttpURLConnection connection = open("/42");
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/jpeg", connection.getContentType());
        assertArrayEquals(JPEG, read(connection.getInputStream()));
    }

    @Test
    public void decodesQueryAndFormParameters() throws IOException {
        server = new ImageServer();
        server.start();

        HttpURLConnection get = open("/x?a=one%20two&b=3");
        // %20 decodes to a space, so a=one two and b=3 give "one two|3".
        assertEquals("one two|3", new String(read(get.getInputStream()), "UTF-8"));

        HttpURLConnection post = open("/x");
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream body = post.getOutputStream();
        body.write("a=%C3%A9t%C3%A9&b=x+y".getBytes("US-ASCII"));
        body.close();
        // %C3%A9 is the UTF-8 encoding of é, so a decodes to "été", and + in a form body stands
        // for a space, giving b as "x y".
        assertEquals("\u00e9t\u00e9|x y", new String(read(post.getInputStream()), "UTF-8"));
    }

    @Test
    public void stoppingFreesThePortForTheNextServer() throws IOException {
        server = new ImageServer();
        server.start();
        server.stop();

        server = new ImageServer();
        server.start();
        // A 200 from the second server shows that stopping the first one released the same port.
        assertEquals(200, open("/42").getResponseCode());
    }
}
