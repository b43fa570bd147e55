/*
 * Receives the yes-or-no outcome of a sign-in check started by ChannelSelection.
 */
package com.welravel.ondemand.a;

public interface ResultCallback {
  void onResult(boolean purchaseProtectionOk);
}
