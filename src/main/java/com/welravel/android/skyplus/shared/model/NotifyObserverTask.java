/*
 * Runnable that BaseModel posts to its Handler to deliver a stored value to that model's observers
 * on the Handler's thread.
 */
package com.welravel.android.skyplus.shared.model;

final class NotifyObserverTask implements Runnable {

	private BaseModel model;
	private Object value;

	NotifyObserverTask(BaseModel model, Object value) {
		this.model = model;
		this.value = value;
	}

	@Override
	public final void run() {
		model.notifyObservers(value);
	}

}
