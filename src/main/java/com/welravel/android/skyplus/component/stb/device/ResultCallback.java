/*
 * Single-method callback that receives one string result.
 */
package com.welravel.android.skyplus.component.stb.device;

public interface ResultCallback {
    void onResult(String result);
}
