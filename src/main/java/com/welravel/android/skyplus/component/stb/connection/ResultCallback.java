/*
 * Single-method callback that delivers one result of type R.
 */
package com.welravel.android.skyplus.component.stb.connection;

public abstract interface ResultCallback<R> {
    public abstract void onResult(R result);
}
