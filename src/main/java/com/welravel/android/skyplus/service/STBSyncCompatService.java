/*
 * Runs a planner sync as a started service. onStartCommand shows a notification and subscribes
 * CompatSyncSubscriber to the planner's connect stream, which calls stopSelf when the stream ends.
 * onDestroy then quits the background HandlerThread, cancels the notification, releases the
 * planner and sets an alarm that starts this service again after the configured number of seconds,
 * so each run schedules the next.
 */
package com.welravel.android.skyplus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.StbConnectAndSync;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;

import util.log.Logger;

public class STBSyncCompatService extends Service {

    private StbConnectAndSync planner;
    private HandlerThread thread;

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log(" onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(" onCreate()");
	    thread = new HandlerThread("STBSyncCompatServiceArguments", Process.THREAD_PRIORITY_BACKGROUND);
	    thread.start();
	    // getLooper blocks until the thread's looper exists; the result is not kept.
	    thread.getLooper();
    }

    @Override
    public void onDestroy() {
        // clean up on service destruction
        super.onDestroy();
        Logger.log(" onDestroy()");
	    Logger.log("endTasks()");
	    thread.quit();

        SkyPlusUtils.cancelPlannerSyncNotification(getApplicationContext(), 2010);
        // Depends on onStartCommand having run first, since that is the only place planner is
        // assigned.
        planner.release();

        // schedule the next sync
        Intent intent = new Intent(getApplicationContext(), com.welravel.android.skyplus.service.STBSyncCompatService.class);
        // FLAG_CANCEL_CURRENT cancels any existing pending intent with request code 304 before
        // creating this one, so an older scheduled restart is replaced.
        PendingIntent pending_intent = PendingIntent.getService(getApplicationContext(), 304, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Worked example: a resource value of 900 seconds schedules the wake-up 900000 ms after
        // now; RTC_WAKEUP wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + getApplicationContext().getResources().getInteger(R.integer.background_sync_schedule_sec) * 1000, pending_intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        super.onStartCommand(intent, flags, startId);
        Logger.log(" onStartCommand()");

        SkyPlusUtils.showPlannerSyncNotification(getApplicationContext(), 2010);
        planner = StbConnectAndSync.getInstance(getApplicationContext());
        planner.connect().subscribe(new CompatSyncSubscriber(this));

        // The system does not recreate the service after killing its process.
        return START_NOT_STICKY;

	}

}
