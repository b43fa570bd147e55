/*
 * Serves one accepted connection on its own thread. It builds an HttpSession over the socket's
 * streams with a fresh temp file manager and calls execute for as long as the socket is open.
 * However the loop ends, it closes both streams and the socket and removes the socket from the
 * server's open set.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

final class ConnectionHandler implements Runnable
{
    private ConnectionAcceptor acceptor;
    private Socket socket;
    private InputStream inputStream;

    ConnectionHandler(ConnectionAcceptor acceptor, Socket socket, InputStream inputStream)
    {
        this.acceptor = acceptor;
        this.socket = socket;
        this.inputStream = inputStream;
    }

    @Override
    public final void run()
    {
        OutputStream outputStream = null;
        try
        {
            outputStream = this.socket.getOutputStream();
            TempFileManager tempFileManager     = ((SimpleHttpServer) this.acceptor.server).tempFileManagerFactory.create();
            HttpSession session           = new HttpSession(this.acceptor.server, tempFileManager, this.inputStream, outputStream, this.socket.getInetAddress());

            // execute runs again for as long as the socket stays open, so one connection may carry
            // several requests.
            while (!this.socket.isClosed())
            {
                session.execute();
            }
        }
        catch (Exception e)
        {
            // A SocketException with the message "NanoHttpd Shutdown" counts as a normal end and
            // is not printed. Any other exception is printed.
            if (!(e instanceof SocketException)
                            || !"NanoHttpd Shutdown".equals(e.getMessage()))
            {
                e.printStackTrace();
            }
        }
        finally
        {
            if (outputStream != null)
            {
                try
                {
                    outputStream.close();
                }
                catch (IOException ignored)
                {
                    // IOException ignored, no good way to handle.
                }
            }

            if (this.inputStream != null)
            {
                try
                {
                    this.inputStream.close();
                }
                catch (IOException ignored)
                {
                    // IOException ignored, no good way to handle.
                }
            }

            // The socket is closed before it is unregistered. unregisterSocket takes the server
            // lock, so it waits if stop is closing all sockets at that moment.
            SimpleHttpServer.closeSocket(this.socket);
            acceptor.server.unregisterSocket(this.socket);
        }
    }
}
