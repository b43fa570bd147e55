/*
 * Runs the accept loop of the local HTTP server that receives UPnP event notifications for one
 * EventSubscription. Each accepted connection is read in 1024-byte chunks and passed to
 * EventSubscription.handleEventNotification until a complete property set is found. A 200 reply is
 * then sent and the socket closed. The loop reads the subscription's eventServer and eventThread
 * fields on every pass, so EventSubscription.unsubscribe stops it by nulling eventThread and
 * closing the server.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

final class EventServerThread extends Thread {
    private EventSubscription subscription;

    EventServerThread(EventSubscription subscription) {
        super();
        this.subscription = subscription;
    }
    /**
     * Returns null instead of throwing when accept fails, as happens once closeEventServer closes
     * the server socket; run treats null as the signal to stop.
     */
    private static Socket acceptConnection(ServerSocket eventSocket) {
        Socket returnSocket = null;
        try {
            returnSocket = eventSocket.accept();
        } catch (IOException e) {
            // a failed accept ends the server loop
        }
        return returnSocket;
    }
    @Override
    public void run() {
        while (true) {
            try {
                ServerSocket server = subscription.eventServer;
                if (server == null) {
                    return;
                }
                boolean terminated = (subscription.eventThread == null);
                if (terminated) {
                    return;
                }
                Socket clientSocket = acceptConnection(server);
                if (clientSocket == null) {
                    return;
                }
                new StringBuilder("Connected to ")
                        .append(clientSocket.getInetAddress())
                        .append(":")
                        .append(clientSocket.getLocalPort());
                try {
                DataInputStream clientInputStream = new DataInputStream(
                        clientSocket.getInputStream());
                String clientRequest = new String();
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                boolean parsed = false;
                // A notification can span several reads, so each chunk is appended and parsing is
                // retried on all the text so far until it succeeds once.
                while ((bytesRead = clientInputStream.read(buffer)) != -1) {
                    clientRequest += new String(buffer, 0, bytesRead);
                    if(!parsed)
                    {
                       parsed = EventSubscription.handleEventNotification(subscription, clientRequest);
                        if (parsed) {
                            subscription.sendHttpOk(clientSocket);
                            clientSocket.close();
                            clientInputStream.close();
                        }
                    }
                }
                } finally {
                    clientSocket.close();
                }
            } catch (IOException e) {
                // An I/O failure on one connection ends only that connection; the outer loop goes
                // back to accept.
                new StringBuilder("EVENT SERVER SOCKET closed caught IOException: ")
                        .append(e.getMessage());
            }
        }
    }
}
