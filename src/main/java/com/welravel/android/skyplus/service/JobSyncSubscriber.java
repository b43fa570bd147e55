/*
 * Ends a JobScheduler sync when the planner's connect stream finishes, with or without error, by
 * taking the oldest queued job parameters from the service and handing them to finishJob. Emitted
 * items are ignored.
 */
package com.welravel.android.skyplus.service;

import android.app.job.JobParameters;

import rx.Subscriber;

import util.log.Logger;

final class JobSyncSubscriber extends Subscriber {

	private STBSyncJobService service;
	
	JobSyncSubscriber(STBSyncJobService service) {
		this.service = service;
	}
	
	@Override
	public final void onNext(Object o) {
		
	}

	@Override
	public final void onCompleted() {
		Logger.log("onCompleted(): Planner loaded !!!!!");
		// poll returns null on an empty queue, for example after onStopJob removed the job;
		// finishJob then returns at once.
		JobParameters param = service.pendingJobs.poll();
		service.finishJob(param);
	}

	@Override
	public final void onError(Throwable e) {
		Logger.log("onError(): Planner sync ERROR >>>>>>" + e.getMessage());
		JobParameters param = service.pendingJobs.poll();
		service.finishJob(param);
	}

}
