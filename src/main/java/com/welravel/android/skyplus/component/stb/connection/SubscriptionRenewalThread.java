/*
 * Runs one subscription renewal for an EventSubscription on its own thread. It reports STB_NO_WIFI
 * when off home Wi-Fi and STB_SUBSCRIPTION_RECONNECT with code 154 once the subscription has
 * expired. Otherwise it reuses the subscription's renew socket or opens one to its remote host and
 * port, then sends the renewal and reads the reply.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

final class SubscriptionRenewalThread extends Thread {
   // --- Fields ---
   private EventSubscription connection;

   // --- Constructors ---
   SubscriptionRenewalThread(EventSubscription connection) {
      this.connection = connection;
   }

   // --- Public Methods ---
   @Override
   public final void run() {
      // Wi-Fi is checked before expiry, so off home Wi-Fi the error is STB_NO_WIFI even when the
      // subscription has also expired.
      if(!this.connection.network.isOnHomeWifi()) {
         this.connection.onSubscriptionError(StbError.STB_NO_WIFI, -1, "renew subscription: no wifi");
      } else if(!this.connection.hasNotExpired()) {
         this.connection.onSubscriptionError(StbError.STB_SUBSCRIPTION_RECONNECT, 154, "renew subscription: timeout exceed");
      } else {
         new StringBuilder("Subscription Renewal LastRenwalTime ").append(this.connection.lastSubscribedMillis);
         if(this.connection.renewSocket == null) {
            Socket socket;
            try {
               InetAddress address = InetAddress.getByName(this.connection.remoteHost);
               socket = new Socket(address, this.connection.remotePort);
               // Makes a read that blocks for more than 10 s on this socket fail instead of
               // waiting forever.
               socket.setSoTimeout(10000);
            } catch (UnknownHostException e) {
               this.connection.onSubscriptionError(StbError.STB_UNREACHABLE, 155, "renew subscription: Unknown Host");
               return;
            } catch (IOException e) {
               this.connection.onSubscriptionError(StbError.STB_UNREACHABLE, 155, "renew subscription: Device Not Found");
               return;
            }
            // Stored only after setup succeeds, so a later run reuses this socket instead of
            // reconnecting.
            this.connection.renewSocket = socket;
         }

         // The reply schedules the next renewal when it succeeds. A connect failure above returns
         // first, so no further renewal is queued.
         EventSubscription.sendRenewData(this.connection);
         EventSubscription.readRenewReply(this.connection);
      }
   }
}
