/*
 * Runs a planner sync under JobScheduler. onStartJob queues the job parameters, shows a
 * notification and subscribes JobSyncSubscriber to the planner's connect stream, which later polls
 * the oldest queued entry and passes it to finishJob. finishJob clears the notification, reports
 * the job done and releases the planner. onStopJob removes the given job from the queue and
 * finishes it early.
 */
package com.welravel.android.skyplus.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Process;

import com.welravel.android.skyplus.component.stb.StbConnectAndSync;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import util.log.Logger;

import java.util.LinkedList;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class STBSyncJobService extends JobService {

	/**
	 * Package-visible so JobSyncSubscriber can poll it; entries are kept oldest first.
	 */
	final LinkedList<JobParameters> pendingJobs = new LinkedList<>();

	private StbConnectAndSync planner;

	private HandlerThread thread;

	final void finishJob(JobParameters params) {
		// After onStopJob the job has left the queue, so the later completion polls null.
		if (params == null) {
			return;
		}
		SkyPlusUtils.cancelPlannerSyncNotification(getApplicationContext(), 2010);
		Logger.log("endTasks() : JOB FINISHED ....");
		// false tells the scheduler not to reschedule this job.
		jobFinished(params, false);
		planner.release();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(" onCreate()");
		thread = new HandlerThread("STBSyncJobServiceArguments", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		// getLooper blocks until the thread's looper exists; the result is not kept.
		thread.getLooper();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(" onDestroy()");
		if (thread != null) {
			thread.quit();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;

	}

	@Override
	public boolean onStartJob(JobParameters params) {
		Logger.log(" onStartJob() : job id:" + params.getJobId());
		pendingJobs.add(params);

		SkyPlusUtils.showPlannerSyncNotification(getApplicationContext(), 2010);
		planner = StbConnectAndSync.getInstance(getApplicationContext());
		planner.connect().subscribe(new JobSyncSubscriber(this));

		// true tells the scheduler the work continues asynchronously, so jobFinished must be
		// called later.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		Logger.log(" onStopJob()");
		pendingJobs.remove(params);
		finishJob(params);
		// false asks the scheduler not to retry the stopped job.
		return false;
	}
}
