/*
 * Acts as the RFB 3.8 server on a loopback socket while VncCommandRunner runs on its own thread.
 * It takes the runner through the handshake, then reads every byte sent until the runner closes,
 * expecting exactly two KeyEvent messages.
 */
package com.welravel.remote.vnc.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * One remote key reaches an RFB server as a press and a release, after the handshake.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VncCommandRunnerTest {

    @Test
    public void sendsKeyPressAndReleaseAfterHandshake() throws Exception {
        // Port 0 picks a free port. The 5 s timeouts make a stalled runner fail the test rather
        // than hang it.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(5000);
        Thread sender = new Thread(new VncCommandRunner("127.0.0.1", server.getLocalPort(), 0xE001));
        sender.start();

        Socket box = server.accept();
        box.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(box.getInputStream());
        DataOutputStream out = new DataOutputStream(box.getOutputStream());
        out.write("RFB 003.008\n".getBytes("US-ASCII"));
        byte[] version = new byte[12];
        in.readFully(version);
        assertEquals("RFB 003.008\n", new String(version, "US-ASCII"));
        // Offers two security types, 2 (VNC authentication) and 1 (none). The runner must reply 1.
        out.write(new byte[] {2, 2, 1});
        assertEquals(1, in.readUnsignedByte());
        // A SecurityResult of 0 means success. The next byte read is the ClientInit shared flag.
        out.writeInt(0);
        assertEquals(1, in.readUnsignedByte());
        // ServerInit: a 1280×720 framebuffer, a zeroed 16-byte pixel format, and the 3-byte name
        // "box".
        out.writeShort(1280);
        out.writeShort(720);
        out.write(new byte[16]);
        out.writeInt(3);
        out.write("box".getBytes("US-ASCII"));
        out.flush();

        byte[] keys = readAll(in);
        sender.join(5000);
        box.close();
        server.close();
        // Each message is type 4, then the down flag (1 to press, 0 to release), two padding bytes
        // and the 4-byte keysym 0x0000E001.
        assertArrayEquals(new byte[] {4, 1, 0, 0, 0, 0, (byte) 0xE0, 0x01,
                4, 0, 0, 0, 0, 0, (byte) 0xE0, 0x01}, keys);
    }

    /**
     * Reads to end of stream, so it returns only after the runner closes its socket. Until then,
     * the socket timeout throws.
     */
    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            bytes.write(b);
        }
        return bytes.toByteArray();
    }
}
