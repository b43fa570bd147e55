/*
 * Sends HTTP GET commands to a box at a given base address to start or stop photo viewing. The
 * constructor picks this device's local address once, and startPhotoViewing embeds that address
 * with a port and an id in a URI given to the box. Each request opens a connection, checks the
 * status and disconnects. A status of 400 or above, or any I/O failure, reaches the caller as an
 * IOException.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class BoxClient
{

    static
    {
        BoxClient.class.getSimpleName();
    }

    private final String boxAddress;
    private final String localIp;
    private int boxPort;

    public BoxClient(final String boxAddress, final int boxPort)
    {
        this.boxAddress = boxAddress;
        this.boxPort = boxPort;
        // This runs during construction, so a device with no matching address makes the
        // constructor throw a RuntimeException.
        localIp = findLocalIpAddress();
    }

    private void sendGetRequest(final String uri) throws IOException
    {
        new StringBuilder("send GET request to box: ").append(uri);

        final URL url = new URL(uri);
        final HttpURLConnection connection = (HttpURLConnection)url.openConnection();

        connection.setRequestProperty("User-Agent", "SKY-Android");
        // Below API 8, keep-alive is switched off through a JVM-wide system property, which
        // affects every later HttpURLConnection in the process.
        if(SkyPlusUtils.getSdkVersion() < 8)
        {
            System.setProperty("http.keepAlive", "false");
        }
        else
        {
            connection.setRequestProperty("Connection", "Keep-Alive");
        }

        try
        {
            connection.connect();


            final int responseCode = connection.getResponseCode();

            new StringBuilder("response code: ").append(responseCode);

            if(responseCode >= 400)
            {
                throw new IOException("unexpected response code: " + responseCode);
            }
        }
        finally
        {
            // This runs both on success and when the IOException is thrown, so the connection is
            // released either way.
            connection.disconnect();
        }
    }

    /**
     * Returns a single kept address as it is. Otherwise it returns the first address starting with
     * "10.", and failing that the first starting with "192". For example, one kept address
     * starting 192.168 plus one starting 10.0 gives the 10.0 one.
     */
    private String findLocalIpAddress()
    {
        final List<String> ips = new ArrayList<String>();
        try
        {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements())
            {
                final NetworkInterface nwInterface = interfaces.nextElement();
                final Enumeration<InetAddress> addresses = nwInterface.getInetAddresses();
                while (addresses.hasMoreElements())
                {
                    final InetAddress address = addresses.nextElement();
                    new StringBuilder().append(nwInterface.getDisplayName()).append(" ").append(address.getHostAddress());

                    // only keep addresses starting with "10." or "192"

                    if(address.getHostAddress().startsWith("10.") || address.getHostAddress().startsWith("192"))
                    {
                        ips.add(address.getHostAddress());
                    }
                }
            }
        }
        catch (final SocketException e)
        {
            // A failure to list interfaces is rethrown unchecked, so it also aborts construction.
            throw new RuntimeException(e);
        }

        String ip;

        if(ips.size() == 1)
        {
            new StringBuilder("using ip: ").append(ips.get(0));
            return ips.get(0);
        }

        for(final String address : ips)
        {
            if(address.startsWith("10."))
            {
                ip = address;
                new StringBuilder("using ip: ").append(ip);
                return ip;
            }
        }

        for(final String address : ips)
        {
            if(address.startsWith("192"))
            {
                ip = address;
                new StringBuilder("using ip: ").append(ip);
                return ip;
            }
        }

        throw new RuntimeException("unable to find ip address");
    }

    public final void stopPhotoViewing() throws IOException
    {
        sendGetRequest(String.format("%s/photo-viewing/stop", boxAddress));
    }

    public final void startPhotoViewing(final int port) throws IOException
    {
        sendGetRequest(String.format("%s/photo-viewing/start?uri=http://%s:%s/%s", boxAddress, localIp, boxPort, port));
    }

}
