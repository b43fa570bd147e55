/*
 * Sends one unsubscribe request for the given subscription id on its own thread. Each run opens a
 * new socket to the subscription's remote host and port with a 10 s read timeout and stores it on
 * the subscription. It then sends the request and reads the reply, and connection failures go to
 * reportUnexpectedError.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

final class UnsubscribeThread extends Thread {
   // --- Fields ---
   private EventSubscription connection;
   private String subscriptionId;

   // --- Constructors ---
   UnsubscribeThread(EventSubscription connection, String subscriptionId) {
      this.connection = connection;
      this.subscriptionId = subscriptionId;
   }

   // --- Public Methods ---
   @Override
   public final void run() {
      Socket socket;
      try {
         InetAddress address = InetAddress.getByName(this.connection.remoteHost);
         socket = new Socket(address, this.connection.remotePort);
         socket.setSoTimeout(10000);
      } catch (UnknownHostException e) {
         // If connecting fails, only an error is reported: no request is sent and
         // the reply is never read.
         this.connection.reportUnexpectedError("Failed to create Unsubscribe socket, Unknown Host");
         return;
      } catch (IOException e) {
         this.connection.reportUnexpectedError("Failed to create Unsubscribe socket, IO Exception");
         return;
      }

      // The socket is set on the subscription before the static send and read calls, which receive
      // only the subscription and the id.
      this.connection.unsubscribeSocket = socket;
      EventSubscription.sendUnsubscribeData(this.connection, this.subscriptionId);
      EventSubscription.readUnsubscribeReply(this.connection);
   }
}
