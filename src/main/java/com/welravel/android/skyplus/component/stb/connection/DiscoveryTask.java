/*
 * Runs on the manager's scheduler to prune stale boxes and restart the SSDP search. A box that is
 * not connected and was last seen more than 60 s before this run moves from deviceList back to
 * partialDeviceList. Observers are notified once if any box moved, and a fresh search thread
 * replaces the old one.
 */
package com.welravel.android.skyplus.component.stb.connection;

import com.welravel.android.skyplus.component.stb.device.DeviceContainer;
import com.welravel.android.skyplus.component.stb.discovery.SsdpSearchThread;

final class DiscoveryTask implements Runnable {
   // --- Fields ---
   private StbSubscriptionManager manager;

   // --- Constructors ---
   DiscoveryTask(StbSubscriptionManager manager) {
      this.manager = manager;
   }

   // --- Public Methods ---
   @Override
   public final void run() {
      long timestamp = System.currentTimeMillis();
      boolean removed = false;

      // Under the list's lock, as handleDevice looks a box up in both lists under it.
      synchronized (this.manager.deviceList) {
      int i = 0;
      while (i < this.manager.deviceList.size()) {
         DeviceContainer deviceContainer = this.manager.deviceList.get(i);
         new StringBuilder("checking ")
                 .append(deviceContainer.getFriendlyName());
         // Example: at timestamp 100000, a box last touched at 39999 is 60001 ms old and moves;
         // one touched at 40000 is exactly 60000 ms old and stays.
         if (!deviceContainer.isConnected() && deviceContainer.timestamp < timestamp - 60000L) {
            new StringBuilder("Removing device ")
                    .append(deviceContainer.getFriendlyName())
                    .append(" which is ")
                    .append(timestamp - deviceContainer.timestamp)
                    .append("ms old");
            this.manager.deviceList.remove(deviceContainer);
            this.manager.partialDeviceList.add(deviceContainer);
            removed = true;
            // The index is not advanced after a removal, since the next box has shifted into slot
            // i.
            continue;
         }
         ++i;
      }
      }

      if (removed) {
         this.manager.deviceModel.notifyObserver(null);
      }

      this.manager.stopSearchThread();
      this.manager.searchThread = new SsdpSearchThread(this.manager);
      this.manager.searchThread.start();
   }
}
