/*
 * Timer task that, each time it fires, calls startRenewal on the EventSubscription it was built
 * with.
 */
package com.welravel.android.skyplus.component.stb.connection;

import java.util.TimerTask;

final class ConnectionTimeoutTask extends TimerTask {
   // --- Fields ---
   private EventSubscription connection;

   // --- Constructors ---
   ConnectionTimeoutTask(EventSubscription connection) {
      this.connection = connection;
   }

   // --- Public Methods ---
   @Override
   public final void run() {
      this.connection.startRenewal();
   }
}
