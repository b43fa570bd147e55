package com.welravel.remote.vnc.command;

import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Sends one remote key to the box over its RFB (VNC) port: the version and "None" security
 * handshake, ClientInit, then a KeyEvent press and release for the key code. One instance per key,
 * run on its own thread.
 */
public final class VncCommandRunner implements Runnable {

    private static final String TAG = "VncCommandRunner";
    private static final int TIMEOUT_MS = 5000;

    private final String host;
    private final int port;
    private final int keyCode;

    public VncCommandRunner(String host, int port, int keyCode) {
        this.host = host;
        this.port = port;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            handshake(in, out);
            sendKey(out, true);
            sendKey(out, false);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "Key " + Integer.toHexString(keyCode) + " not sent: " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Answers the server's version with its own (3.3, 3.7 or 3.8), picks security type None and
     * reads the ServerInit that follows the shared-session ClientInit.
     */
    private static void handshake(DataInputStream in, DataOutputStream out) throws IOException {
        byte[] version = new byte[12];
        in.readFully(version);
        String serverVersion = new String(version, "US-ASCII");
        if (!serverVersion.startsWith("RFB ")) {
            throw new IOException("Not an RFB server: " + serverVersion.trim());
        }
        int minor = Integer.parseInt(serverVersion.substring(8, 11));
        if (minor != 7 && minor != 8) {
            minor = 3;
        }
        out.write(String.format("RFB 003.%03d\n", minor).getBytes("US-ASCII"));
        out.flush();
        if (minor == 3) {
            int security = in.readInt();
            if (security != 1) {
                throw new IOException("Security type " + security + " not supported");
            }
        } else {
            int count = in.readUnsignedByte();
            if (count == 0) {
                throw new IOException("Connection refused by server");
            }
            boolean none = false;
            for (int i = 0; i < count; i++) {
                none |= in.readUnsignedByte() == 1;
            }
            if (!none) {
                throw new IOException("Security type None not offered");
            }
            out.writeByte(1);
            out.flush();
            if (minor == 8 && in.readInt() != 0) {
                throw new IOException("Security handshake failed");
            }
        }
        // ClientInit: share the session with other clients.
        out.writeByte(1);
        out.flush();
        // ServerInit: width, height, 16-byte pixel format, then the desktop name.
        byte[] serverInit = new byte[20];
        in.readFully(serverInit);
        byte[] name = new byte[in.readInt()];
        in.readFully(name);
    }

    private void sendKey(DataOutputStream out, boolean down) throws IOException {
        out.writeByte(4);
        out.writeByte(down ? 1 : 0);
        out.writeShort(0);
        out.writeInt(keyCode);
    }
}
