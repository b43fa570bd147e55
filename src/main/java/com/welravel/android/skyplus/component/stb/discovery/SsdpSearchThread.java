package com.welravel.android.skyplus.component.stb.discovery;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.tracking.AppHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

/**
 * <p>The class SsdpSearchThread contains the code responsible for sending the SSDP search out to the network and identifying
 * the discovered devices.</p>
 * 
 * <p> The default timeout for the socket is 30seconds </p>
 * 
 */
public final class SsdpSearchThread extends Thread {
    private DeviceUrlListener listener;
    /**
     * Locations already passed to the listener. A location is reported only the first time this
     * thread sees it.
     */
    private final ArrayList<String> foundUrls = new ArrayList<String>();
    private DatagramSocket socket;

    /**
     * Listener for retrieving the responses detected on the network.
     * 
     * @param listener reference to the listener.
     */
    public SsdpSearchThread(DeviceUrlListener listener) {
        this.listener = listener;
    }

    private void sendSearch(String searchString) throws IOException {
        // send twice (UDP), to the SSDP group unless the "ssdp_address" setting points the search
        // at one machine (e.g. "127.0.0.1", where a box answers)
        String address = SkyPlusApplication.getDeviceModel().getStringPreference("ssdp_address", "239.255.255.250");
        DatagramPacket packet = new DatagramPacket(searchString.getBytes(), searchString.length(),
                InetAddress.getByName(address), 1900);
        socket.send(packet);
        socket.send(packet);
    }

    /**
     * @param socket
     *            Datagram socket configured for reception.
     */
    private void receiveLoop(DatagramSocket socket) {
        if (socket == null) {
            return;
        }

        // An interrupt that arrives while the searches are being sent ends the search before any
        // receive.
        if (isInterrupted()) {
            finishSearch();
            return;
        }

        final byte[] buffer = new byte[1024];

        try {
            // The loop ends when no packet arrives for 30 seconds, or when receive fails, for
            // example after shutdown closes the socket.
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                // This is checked after receive returns, so a packet that arrives after an
                // interrupt is not parsed.
                if (isInterrupted()) {
                    return;
                }
                parseResponse(packet.getData());
            }
        } catch (SocketTimeoutException exception) {
            new StringBuilder("Discovery socket timeout exception," + exception.getMessage());
        } catch (IOException exception) {
            new StringBuilder("Discovery socket IO exception," + exception.getMessage());
        }
    }

    private void parseResponse(byte[] data) {
        String str = null;
        try {
            str = new String(data, "UTF8");
        } catch (UnsupportedEncodingException e1) {
            // TODO better exception handling
            e1.printStackTrace();
        }
        // e.g. LOCATION: http://<host>:<port>/xml/<uuid>.xml
        String[] parts = str.split("\r\n"); // TODO should scan carefully in case last char is absent!
        for (String part : parts) {
            int index = part.indexOf("LOCATION:");
            if (index == -1) {
                continue;
            }
            String location = part.substring(index + 9).trim();

            if (foundUrls.indexOf(location) == -1) {
                new StringBuilder("Found device, URL:").append(location);
                foundUrls.add(location);
                listener.onDeviceUrl(location);
            }
            break;
        }
    }

    private void finishSearch() {
        if (!isInterrupted()) {
            closeSocket();
        } else {
            closeSocket();
        }
    }

    private void closeSocket() {
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }

    /**
     * <p>
     * The search thread cleanup
     * </p>
     */
    public final void shutdown() {
        // An interrupt alone does not wake a blocked receive. Closing the socket makes receive
        // throw, which ends the loop.
        interrupt();
        closeSocket();
    }

    @Override
    public final void run() {
        try {
            socket = new DatagramSocket(AppHelper.getSecondaryPort());
            socket.setBroadcast(true);
            // The timeout applies to each receive, so listening stops 30 seconds after the last
            // response.
            socket.setSoTimeout(30000);

            // Four searches are sent, one per device type. Each fills the msearch template's
            // format placeholder with the search target.
            sendSearch(String.format(SkyPlusUtils.readRawResource(R.raw.msearch),
                    "urn:schemas-nds-com:device:SkyServe:2"));

            sendSearch(String.format(SkyPlusUtils.readRawResource(R.raw.msearch),
                    "urn:schemas-nds-com:device:SkyControl:2"));

            /*
             * Also search for SkyRemote and GatewaySkyControl devices:
             */
            sendSearch(String.format(SkyPlusUtils.readRawResource(R.raw.msearch),
                    "urn:schemas-nds-com:device:SkyRemote:2"));
            sendSearch(String.format(SkyPlusUtils.readRawResource(R.raw.msearch),
                    "urn:schemas-nds-com:device:GatewaySkyControl:2"));
        } catch (Exception e) {
            String message = e.getMessage();
            new StringBuilder("Discovery EXCEPTION: " + message);
            e.printStackTrace();
            finishSearch();
            return;
        }

        receiveLoop(socket);

        finishSearch();
    }
}
