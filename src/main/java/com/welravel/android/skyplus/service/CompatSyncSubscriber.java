package com.welravel.android.skyplus.service;

import b.l;

final class CompatSyncSubscriber extends l {

	private STBSyncCompatService service;
	
	CompatSyncSubscriber(STBSyncCompatService service) {
		this.service = service;
	}
	
	/**
	 * Values passed here are ignored; only the other two overrides act.
	 */
	@Override
	public final void a(Object o) {
		
	}

	@Override
	public final void a() {
		c.a.a_2.a("onCompleted(): Planner loaded !!!!!");
		// Stopping the service runs onDestroy, which schedules the next sync.
		service.stopSelf();
	}

	@Override
	public final void a(Throwable e) {
		c.a.a_2.a("onError(): Planner sync ERROR >>>>>>" + e.getMessage());
		service.stopSelf();
	}

}
