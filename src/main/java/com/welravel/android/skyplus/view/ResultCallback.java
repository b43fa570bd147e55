/*
 * Single-method callback delivering a result of type T to its receiver.
 */
package com.welravel.android.skyplus.view;

public interface ResultCallback<T> {

	public abstract void notifyObservers(T results);
}
