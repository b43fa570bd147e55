/*
 * Accepts connections on the server's socket in a loop and hands each one to a new request thread
 * as a ConnectionHandler. The loop runs until the socket is closed.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

final class ConnectionAcceptor implements Runnable
{
    final SimpleHttpServer server;

    ConnectionAcceptor(SimpleHttpServer server)
    {
        this.server = server;
    }

    @Override
    public final void run()
    {
        do
        {
            try
            {
                // Closing the server socket makes accept throw. That exception is swallowed, and
                // the loop condition then ends the loop.
                Socket finalSocket = server.serverSocket.accept();
                // Registered before handling so that stop can close it even in the middle of a
                // request.
                this.server.registerSocket(finalSocket);
                // Each read blocks for at most 5 seconds before throwing a SocketTimeoutException.
                finalSocket.setSoTimeout(5000);
                InputStream inputStream = finalSocket.getInputStream();
                server.asyncRunner.exec(new ConnectionHandler(this, finalSocket, inputStream));
            }
            catch (IOException ignored)
            {
                // not sure what to do here
            }
        }
        while (!server.serverSocket.isClosed());
    }
}
