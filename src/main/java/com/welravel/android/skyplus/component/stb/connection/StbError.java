/*
 * Error kinds passed to onSubscriptionError; STB_NO_ERROR is the one value that handler ignores.
 */
package com.welravel.android.skyplus.component.stb.connection;

public enum StbError {
   STB_NO_ERROR,
   STB_DISCOVERY_FAILED,
   STB_SUBSCRIPTION_RENEWAL_FAILED,
   STB_SUBSCRIPTION_PRECONDITION_FAILED,
   STB_SUBSCRIPTION_RECONNECT,
   STB_UNREACHABLE,
   STB_NO_WIFI,
   STB_UNEXPECTED_ERROR,
   STB_NETWORK_ERROR;
}
