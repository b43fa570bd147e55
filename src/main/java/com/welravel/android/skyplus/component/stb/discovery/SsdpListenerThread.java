package com.welravel.android.skyplus.component.stb.discovery;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * <p> The class SsdpListenerThread is responsible for capturing the passive SSDP notification from the devices.</p>
 * <p>By default; the application is listening on port 1900</p>
 * 
 */
public final class SsdpListenerThread extends Thread {
    private DeviceUrlListener listener;
    private final String logTag = getClass().getSimpleName();
    private MulticastSocket socket;
    /**
     * Locations already passed to the listener, so that repeated NOTIFY messages from a device are
     * reported once.
     */
    private final ArrayList<String> foundUrls = new ArrayList<String>();

    /**
     * Dedicated thread for SSDP passive notification. Uses a listener for retrieving the
     * notification from the devices
     * 
     * @param listener reference to the listener.
     */
    public SsdpListenerThread(DeviceUrlListener listener) {
        this.listener = listener;
        foundUrls.clear();
    }

    /**
     * Returns the trimmed value of the first line containing "LOCATION:", or null if no line has
     * one. The 9 skipped characters are the length of "LOCATION:".
     */
    private static String extractLocation(String[] parts) {
        String result = null;
        for (String part : parts) {
            int index = part.indexOf("LOCATION:");
            if (index == -1) {
                continue;
            }
            result = part.substring(index + 9).trim();
            break;
        }
        return result;
    }

    /**
     * Receives NOTIFY messages until interrupted or until receive fails. No timeout is set, so
     * receive blocks until a packet arrives or shutdown closes the socket.
     */
    private void listenLoop(MulticastSocket socket) {

        if (socket == null) {
            Log.e(logTag, "Listener socket null");
        } else if (isInterrupted()) {
            Log.e(logTag, "Listener socket interrupted");
        } else {
            byte[] buffer = new byte[1024];
            try {
                boolean running = true;
                while (running) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    byte[] data = packet.getData();
                    String str = null;

                    try {
                        str = new String(data, packet.getOffset(), packet.getLength(), "UTF8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e(logTag, "SSDP Listener UnsupportedEncodingException");
                    }

                    // Find description location, if it announces a SkyControl or SkyServe device
                    boolean skyRemote = str != null
                            && (str.indexOf("urn:schemas-nds-com:device:SkyControl:2") != -1
                            || str.indexOf("urn:schemas-nds-com:device:SkyServe:2") != -1);
                    // Announcements of other device types on the group are ignored here.
                    if (skyRemote) {

                        String location = extractLocation(str.split("\r\n"));
                        if (location != null) {
                            new StringBuilder("Got description:" + location);
                            // Duplicates are dropped, so the listener is called once per location.
                            if (foundUrls.indexOf(location) == -1) {
                                foundUrls.add(location);
                                listener.onDeviceUrl(location);
                            }
                        }
                    }
                    // The interrupt is seen only after a packet arrives. shutdown also closes the
                    // socket, so a blocked receive ends with an IOException instead.
                    if (isInterrupted()) {
                        Log.e(logTag, "SSDP Listener Thread interrupted");
                        running = false;
                    }
                }
                // Reached only after an interrupt has been seen.
                closeSocket();
            } catch (SocketTimeoutException exception) {
                Log.e(logTag, "Listener socket receive timed out," + exception.getMessage());
            } catch (IOException exception) {
                Log.e(logTag, "Listener socket IO exception," + exception.getMessage());
            }
        }
    }

    private void closeSocket() {
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }

    /**
     * <p>
     * Passive notification thread's cleanup
     * </p>
     */
    public final void shutdown() {
        interrupt();
        closeSocket();
    }

    @Override
    public final void run() {
        // The thread was created without a Runnable, so this call does nothing.
        super.run();
        setName("STBListener");
        /* We want to catch the event sent by the box on receiving a 'join'
         * We should catch all the generated NOTIFY messages and send them back
         * to the upper layers for any new device to be added to the STB
         */
        try {

            // Binds the SSDP port 1900 and joins the SSDP multicast group, so that device NOTIFY
            // messages reach this socket.
            socket = new MulticastSocket(1900);
            socket.joinGroup(InetAddress.getByName("239.255.255.250"));
            new StringBuilder("Listen on ip:" + socket.getLocalAddress() + " from port:"
                    + socket.getLocalPort() + " broadcast:" + socket.getBroadcast());
        } catch (IOException e) {
            // On failure the socket may still be null; listenLoop logs and returns in that case.
            Log.e(logTag, "Exception:" + e.getMessage());
        }
        listenLoop(socket);
        // Closing again is harmless because closeSocket checks isClosed first.
        closeSocket();
    }

    @Override
    public final synchronized void start() {
        super.start();
    }
}
