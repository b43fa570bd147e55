/*
 * Four named connection states: disconnected, connecting, connected and disconnecting.
 */
package com.welravel.android.skyplus.component.stb.connection;

public enum StbConnectionState {
   STB_DISCONNECTED,
   STB_CONNECTING,
   STB_CONNECTED,
   STB_DISCONNECTING;
}
