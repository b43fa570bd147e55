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

import java.util.LinkedList;

/**
 * JobScheduler variant of the planner sync, for API 21 and up.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class STBSyncJobService extends JobService {

	/**
	 * Started jobs not yet finished, oldest first; the subscriber polls from the head.
	 */
	final LinkedList<JobParameters> pendingJobs = new LinkedList<>();

	private StbConnectAndSync planner;

	/**
	 * Cancels the notification shown in onStartJob and reports the job done with no reschedule.
	 * Then it releases the planner.
	 */
	final void finishJob(JobParameters params) {
		SkyPlusUtils.cancelPlannerSyncNotification(getApplicationContext(), 2010);
		c.a.a_2.a("endTasks() : JOB FINISHED ....");
		jobFinished(params, false);
		planner.release();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		c.a.a_2.a(" onCreate()");
		HandlerThread thread = new HandlerThread("STBSyncJobServiceArguments", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		thread.getLooper();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		c.a.a_2.a(" onDestroy()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		super.onStartCommand(intent, flags, startId);
		return START_NOT_STICKY;

	}

	@Override
	public boolean onStartJob(JobParameters params) {
		c.a.a_2.a(" onStartJob() : job id:" + params.getJobId());
		pendingJobs.add(params);

		SkyPlusUtils.showPlannerSyncNotification(getApplicationContext(), 2010);
		planner = StbConnectAndSync.getInstance(getApplicationContext());
		planner.connect().b(new JobSyncSubscriber(this));

		// True means the work continues after this returns, so finishJob must call jobFinished
		// later.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		c.a.a_2.a(" onStopJob()");
		pendingJobs.remove(params);
		finishJob(params);
		// False asks the scheduler not to reschedule the stopped job.
		return false;
	}
}
