/*
 * Generic observer list that hands a model value to ResultCallback observers, either inline or
 * through a Handler. The constructing thread's id is recorded, and the Handler is bound to that
 * thread's Looper. Calls to notifyObserver from that thread deliver at once. Calls from other
 * threads post a NotifyObserverTask, which later runs on the constructing thread. Registration,
 * removal and notification are synchronized on the model.
 */
package com.welravel.android.skyplus.shared.model;

import android.os.Handler;
import android.util.Log;

import com.welravel.android.skyplus.view.ResultCallback;

import java.util.ArrayList;

public class BaseModel<T> {

	private final String tag = this.getClass().getSimpleName();
	private final Handler handler = new Handler();

	private final ArrayList<ResultCallback<T>> observers = new ArrayList<ResultCallback<T>>();
	private final long threadId;

	/**
	 * Set true in the constructor and again by registerObserver, and nothing here sets it false,
	 * so delivery is inline only on the constructing thread.
	 */
	private boolean deliverDirectly;

	//----------------------------------------------------------

	void notifyObservers(T model) {
		// Iterates over a copy, so a callback may register or remove observers without breaking
		// the loop.
		for (final ResultCallback<T> observer : new ArrayList<ResultCallback<T>>(this.observers)) {
			observer.notifyObservers(model);
		}
	}

	//----------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------

	public BaseModel() {
		this.deliverDirectly = true;
		this.threadId = Thread.currentThread().getId();
	}

	//----------------------------------------------------------
	// METHODS
	//----------------------------------------------------------

	public final int getObserverCount() {
		return observers.size();
	} // end getObserverCount()

	public synchronized void registerObserver(ResultCallback<T> observer) {
		this.deliverDirectly = true;
		Log.i(tag, "registerObserver():" + observer);
		// Null is rejected with NullPointerException, and a duplicate is logged but not added, so
		// each observer is called once per notification.
		if (observer == null) {
			throw new NullPointerException(
					"_observer cannot be null, try removeObserver() or clearAllObservers()");
		}
		if (!this.observers.contains(observer)) {
			this.observers.add(observer);
		}
		else {
			Log.e(tag, "registerObserver() already present, not adding:" + observer);
			Log.e(tag, "Current number of observers:" + observers.size());
		}
	}

	public synchronized void removeObserver(ResultCallback<T> observer) {
		Log.i(tag, "removeObserver():" + observer);
		if (observer == null) {
			throw new NullPointerException("_observer cannot be null, try clearAllObservers()");
		}
		if (this.observers.contains(observer)) {
			this.observers.remove(observer);
		}
	}

	public final synchronized void notifyObserver(final T model) {
		final boolean isSameThread = threadId == Thread.currentThread().getId();
		final boolean deliver = isSameThread || !this.deliverDirectly;
		if (deliver) {
			notifyObservers(model);
		}
		else {
			handler.post(new NotifyObserverTask(this, model));
		}
	}

	//----------------------------------------------------------

	public final synchronized boolean hasObserver(ResultCallback<T> result) {
		return this.observers.contains(result);
	} // end hasObserver()

}
