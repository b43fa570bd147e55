/*
 * Minimal HTTP server base class. start binds a server socket and runs a daemon listener thread
 * that accepts connections; each connection is handled on its own thread, where serve builds the
 * response. Open client sockets are tracked in a set guarded by the server's lock. stop closes the
 * listening socket, which ends the accept loop, then closes the connections and waits for the
 * listener thread.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class SimpleHttpServer
{
    private final String hostname;
    private final int port;
    /**
     * Replaced on every start call. It is package-visible so that ConnectionAcceptor can accept on
     * it.
     */
    ServerSocket serverSocket;
    TempFileManagerFactory tempFileManagerFactory;
    RequestRunner asyncRunner;

    private Thread listenerThread;
    private Set<Socket> openSockets = new HashSet();

    public SimpleHttpServer(final int port)
    {
        this(null, port);
    }

    private SimpleHttpServer(final String hostname, final int port)
    {
        this.hostname = null;
        this.port = port;
        this.tempFileManagerFactory = new DefaultTempFileManagerFactory(this, (byte) 0);
        this.asyncRunner = new RequestRunner();
    }

    private synchronized void closeAllConnections()
    {
        // Holds the lock while closing. Handler threads that call unregisterSocket block until
        // this loop ends, so the set does not change during iteration.
        for (Socket socket : this.openSockets)
        {
            closeSocket(socket);
        }
    }

    protected static String decodeUrl(final String str)
    {
        String result = null;

        try
        {
            result = URLDecoder.decode(str, "UTF8");
        }
        catch (UnsupportedEncodingException ignored)
        {
            // this should not ever be thrown since we're hard-coding encoding here
        }

        return result;
    }

    static final void closeSocket(final Socket socket)
    {
        if (socket != null)
        {
            try
            {
                socket.close();
            }
            catch (IOException ignored)
            {
                // no good way to handle this
            }
        }
    }

    /**
     * Default handling. A PUT or POST body is parsed first: an IOException gives 500, and a
     * ResponseException gives its own status. Otherwise every request gets 404.
     */
    public Response serve(final HttpRequest session)
    {
        Map<String, String> files = new HashMap<String, String>();
        HttpMethod method = session.getMethod();
        if (HttpMethod.PUT.equals(method) || HttpMethod.POST.equals(method))
        {
            try
            {
                session.parseBody(files);
            }
            catch (IOException e)
            {
                return new Response(ResponseStatus.INTERNAL_ERROR, "text/plain",
                                "SERVER INTERNAL ERROR: IOException: " + e.getMessage());
            }
            catch (ResponseException e)
            {
                return new Response(e.getStatus(), "text/plain", e.getMessage());
            }

        }

        session.getParameters().put("NanoHttpd.QUERY_STRING", session.getQueryString());
        return new Response(ResponseStatus.NOT_FOUND, "text/plain", "Not Found");
    }

    public final synchronized void registerSocket(final Socket socket)
    {
        this.openSockets.add(socket);
    }

    public final synchronized void unregisterSocket(final Socket socket)
    {
        this.openSockets.remove(socket);
    }

    public final void start() throws IOException
    {
        this.serverSocket = new ServerSocket();
        // hostname is null as assigned by the constructor, so the socket binds all local addresses
        // on the port.
        this.serverSocket
                        .bind(this.hostname != null
                                        ? new InetSocketAddress(this.hostname, this.port)
                                        : new InetSocketAddress(this.port));

        this.listenerThread = new Thread(new ConnectionAcceptor(this));
        this.listenerThread.setDaemon(true);
        this.listenerThread.setName("NanoHttpd Main Listener");
        this.listenerThread.start();
    }

    public final void stop()
    {
        try
        {
            ServerSocket socket = this.serverSocket;
            if (socket != null)
            {
                try
                {
                    // Closing the socket makes the blocked accept throw, and the acceptor's loop
                    // then sees the closed socket and exits.
                    socket.close();
                }
                catch (IOException ignored)
                {
                    // ignored, it's okay
                }
            }

            this.closeAllConnections();
            if (this.listenerThread != null)
            {
                // Waits for the accept loop to finish. An interruption is caught below and only
                // printed.
                this.listenerThread.join();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public final boolean isRunning()
    {
        // Before the first start this is false. Afterwards it is true only while the socket is
        // open and the listener thread is alive.
        boolean started = this.serverSocket != null && this.listenerThread != null;
        return started && !this.serverSocket.isClosed() && this.listenerThread.isAlive();
    }
}
