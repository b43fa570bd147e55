package com.welravel.android.skyplus.service;

import android.app.job.JobParameters;

import b.l;

final class JobSyncSubscriber extends l {

	private STBSyncJobService service;
	
	JobSyncSubscriber(STBSyncJobService service) {
		this.service = service;
	}
	
	@Override
	public final void a(Object o) {
		
	}

	@Override
	public final void a() {
		c.a.a_2.a("onCompleted(): Planner loaded !!!!!");
		// Finishes the oldest pending job. The Throwable override does the same, so a failed sync
		// still ends its job.
		JobParameters param = service.pendingJobs.poll();
		service.finishJob(param);
	}

	@Override
	public final void a(Throwable e) {
		c.a.a_2.a("onError(): Planner sync ERROR >>>>>>" + e.getMessage());
		JobParameters param = service.pendingJobs.poll();
		service.finishJob(param);
	}

}
