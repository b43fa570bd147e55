/*
 * Ends a STBSyncCompatService run once the planner's connect stream finishes: both completion and
 * error call stopSelf, whose onDestroy then schedules the next sync. Emitted items are ignored.
 */
package com.welravel.android.skyplus.service;

import rx.Subscriber;

import util.log.Logger;

final class CompatSyncSubscriber extends Subscriber {

	private STBSyncCompatService service;
	
	CompatSyncSubscriber(STBSyncCompatService service) {
		this.service = service;
	}
	
	@Override
	public final void onNext(Object o) {
		
	}

	@Override
	public final void onCompleted() {
		Logger.log("onCompleted(): Planner loaded !!!!!");
		service.stopSelf();
	}

	@Override
	public final void onError(Throwable e) {
		Logger.log("onError(): Planner sync ERROR >>>>>>" + e.getMessage());
		service.stopSelf();
	}

}
