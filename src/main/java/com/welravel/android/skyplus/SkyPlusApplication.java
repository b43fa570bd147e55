package com.welravel.android.skyplus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Toast;

import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.VersionHistoryDialogFragment;
import com.welravel.android.skyplus.component.digest.DigestCallback;
import com.welravel.android.skyplus.component.digest.DigestComponent;
import com.welravel.android.skyplus.component.reconcile.ReconcileListener;
import com.welravel.android.skyplus.component.signin.SignInManager;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.service.STBSyncCompatService;
import com.welravel.android.skyplus.service.STBSyncJobService;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.lormerio.AndroidBroadcastHandler;
import com.lormerio.DataFetcher;
import com.lormerio.IDataFetcher;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import util.log.Logger;

/**
 * The Class SkyPlusApplication.
 */
public class SkyPlusApplication extends Application {
    static {
        SkyPlusApplication.class.getCanonicalName();
    }

    /**
     * pixelsPerMinute and pixelsPerHour are set by configureDisplayMetrics, so they stay 0 until
     * onCreate has run.
     */
    public static double pixelsPerMinute;
    public static double pixelsPerHour;
    public static Bitmap noLogoBitmap;
    private static double baseDensityUnit;
    private static Toast toast;
    /**
     * Built once in onCreate. The static helpers below use it without a null check, so they must
     * not run before onCreate.
     */
    static ServiceContainer appComponent;
    private static boolean isResumed;
    private static SharedPreferences etagPreferences;
    private static SharedPreferences versionPreferences;
    private static SharedPreferences.Editor etagEditor;
    private static SharedState deviceModel;
    private static Context appContext;
    private static long lastPauseTime;
    private static Timer resumeTimer;
    private static TimerTask resumeTask;
    /**
     * Set true by ResumeTimerTask 2000 ms after a pause and reset by cancelResumeTimer. It is true
     * on resume only if the app stayed paused at least that long.
     */
    static boolean newSessionOnResume;
    static DigestComponent listenerRegistry;
    private static FragmentActivity currentActivity;
    /**
     * Both fields are captured during class initialization, so they refer to the thread that first
     * loaded this class. showToastAsync relies on that being the main thread.
     */
    public static Handler mainHandler = new Handler();
    private static long mainThreadId = Thread.currentThread().getId();
    
	/**
	 * Starts at 1 and is static and never persisted, so it counts sessions since the process
	 * started.
	 */
	private static int openCount = 1;

    /**
     * The data fetcher.
     */
    private IDataFetcher dataFetcher;

    @SuppressLint("NewApi")
	public SkyPlusApplication() {
        // Set in the constructor so getAppContext works before onCreate runs.
        appContext = this;
    }
    
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * On activity resumed.
     *
     * @param activity the activity
     */
    public static void resumeActivity(FragmentActivity activity) {
        isResumed = true;
        if (activity != null) {
            // Paired with the unregisterReceiver in onAppPaused. It is registered with the
            // activity, not the application context.
            activity.registerReceiver(connectivityReceiver,
                                      new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            currentActivity = activity;
            // Checked before cancelResumeTimer below, because that call clears newSessionOnResume.
            if (newSessionOnResume) {
            	openCount++;
                Logger.info("App open count : "+openCount);
            	// Returns -1 when the key is missing, which also passes the version check below.
            	// openCount reaches 8 on the seventh session resume, and the == test makes the
            	// dialog show at most once per process.
            	int versionCode = versionPreferences.getInt("version_key_code", -1);
                Logger.info("Version code in prefs is !!!!:"+versionCode);
                //if upgraded version and openCount=8, show dialog
            	if(43>versionCode && openCount==8) {
            		// The tag lookup keeps a second dialog from being added while one is already
            		// showing.
            		Fragment dialog = currentActivity.getSupportFragmentManager().findFragmentByTag("REVIEW_DIALOG");
            		if (dialog==null){
   					 	VersionHistoryDialogFragment dialogwithoutcheckbox = new VersionHistoryDialogFragment();
   					 	dialogwithoutcheckbox.setCancelable(false);
   					 	dialogwithoutcheckbox.show(currentActivity.getSupportFragmentManager(),"REVIEW_DIALOG");
   					}
            	}
            	signInWithCallback(new DigestRefreshCallback());
            }
                        
            // Stops a pending ResumeTimerTask and clears newSessionOnResume, so a quick return does not
            // count as a new session.
            cancelResumeTimer();
        }
    }

    /**
     * Signs in and, on success, refreshes the digest with the given listener.
     *
     * @param listener the listener
     */
    public static void signInWithCallback(DigestCallback listener) {
        SignInManager signInManager = appComponent.getSignInManager();
        // Sign-in is requested only when the manager already reports signed in. Otherwise nothing
        // happens and the listener is never called.
        if (signInManager.isSignedIn()) {
            signInManager.signIn(currentActivity, new SignInCallback(listener));
        }
    }

    /**
     * Runs a reconcile pass of the suggestions service, reported to the listener.
     *
     * @param listener the listener
     */
    public static void registerComponentListener(
            ReconcileListener listener) {
        appComponent.getSuggestionsService().reconcile(listener);
    }

    /**
     * Show toast message on the main UI thread, to be called from background
     * threads.
     *
     * @param message the message
     */
    public static void showToastAsync(final String message) {
        // On the main thread the toast is shown directly; from any other thread a ToastTask is
        // posted to mainHandler.
        boolean isMainThread = mainThreadId == Thread.currentThread().getId();
        if (isMainThread) {
            showToast(message);
        } else {
            mainHandler.post(new ToastTask(message));
        }
    }

    /**
     * Show toast only when we are in UI thread.
     *
     * @param message the message
     */
    public static void showToast(final String message) {
        if (Looper.getMainLooper() != null) {
            // The previous toast is cancelled so a new message replaces it instead of queuing
            // behind it.
            cancelToast();
            toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * Checks if is in foreground.
     *
     * @return true, if is in foreground
     */
    public static boolean isInForeground() {

        // Still counts as foreground for 500 ms after a pause, so switching between activities,
        // which pauses one before resuming the next, does not read as background.
        return isResumed || System.currentTimeMillis() - lastPauseTime < 500;
    }

    public static FragmentActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Utility method for removing individual Etags.
     *
     * @param url the url
     */
    public static void removeEtag(String url) {
        new StringBuilder("Removing etag: ").append(url);
        // The preferences are left alone before onCreate has opened them. The fetcher's in-memory
        // entry is always removed.
        if (etagPreferences != null) {
            etagEditor.remove(url).commit();
        }

        DataFetcher.getDataFetcher().geteTagCache().remove(url);
    }

    /**
     * Starts the resume timer when the app is paused.
     */
    public static void onAppPaused() {
        isResumed = false;
        lastPauseTime = System.currentTimeMillis();
        resumeTimer = new Timer();
        resumeTask = new ResumeTimerTask();
        // After 2000 ms the task marks the next resume as a new session.
        resumeTimer.schedule(resumeTask, 2000);
        
        // Any failure is ignored, including a receiver that is not registered or no current
        // activity yet.
        try {
            currentActivity.unregisterReceiver(connectivityReceiver);
        } catch (Exception e){

        }
    }

    private static final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();

    /**
     * Gets the application component.
     *
     * @return the app component
     */
    public static ServiceContainer getAppComponent() {
        return appComponent;
    }

    /**
     * Flushes the content recommender's registry.
     */
    public static void flushRegistry() {
        appComponent.getContentRecommender().onDigestUpdated();
    }

    /**
     * Cancel resume timer.
     */
    public static void cancelResumeTimer() {
        if (resumeTask != null) {
            resumeTask.cancel();
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
        }
        // This runs on every resume, so newSessionOnResume stays false while the app is in the
        // foreground.
        newSessionOnResume = false;
    }

    /**
     * Cancel toast.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /** Provides access to details of the device. */
    public static SharedState getDeviceModel() {
        return deviceModel;
    }

    /**
     * Clears the etag cache.
     */
    public static void clearEtags() {

        if (etagPreferences != null) {
            // commit() writes synchronously before the in-memory cache is cleared.
            etagEditor.clear().commit();
        }
        DataFetcher.getDataFetcher().clearEtags();
    }

    /**
     * Load etags from persistent store.
     */
    @SuppressWarnings("unchecked")
    public static void loadEtags() {
        if (etagPreferences != null) {
            // Replaces the fetcher's whole in-memory cache with the stored entries, keyed by URL.
            HashMap<String, String> etagCache = (HashMap<String, String>) etagPreferences.getAll();
            DataFetcher.getDataFetcher()
                    .seteTagCache(etagCache);
        }
    }

    /**
     * Configure display.
     *
     * @param display the display
     */
    public final void configureDisplay(Display display) {
        // isTablet must be set first, because configureDisplayMetrics picks the pixels-per-hour
        // factor from it.
        DisplayConfig.isTablet = deviceModel.isTabletDisplay(display, 6.6, 552,
                                                      976, 8);

        configureDisplayMetrics();
    }

    /**
     * Configure display metrics.
     */
    private void configureDisplayMetrics() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        DisplayConfig.widthPixels = metrics.widthPixels;
        DisplayConfig.heightPixels = metrics.heightPixels;
        DisplayConfig.densityDpi = metrics.densityDpi;
        DisplayConfig.density = metrics.density;
        new StringBuilder("width=").append(DisplayConfig.widthPixels).append(", height=").append(DisplayConfig.heightPixels)
        	.append(" DENSITY:").append(DisplayConfig.density).append(" DPI:").append(DisplayConfig.densityDpi);
        // Example: a phone at density 2.0 gets 213 × 2.0 = 426 pixels per hour, 7.1 per minute. A
        // tablet at the same density gets 512 per hour.
        if (DisplayConfig.isTablet) {
            pixelsPerHour = DisplayConfig.density
                    * 256.0F;
        } else {
            pixelsPerHour = 213.0F
                    * DisplayConfig.density;
        }

        Math.min(DisplayConfig.widthPixels,
                 DisplayConfig.heightPixels);
        pixelsPerMinute = pixelsPerHour / 60.0;

        // Load the bitmap for where no icon can be loaded
        noLogoBitmap = BitmapFactory.decodeResource(this.getResources(),
                                                    R.drawable.nologo);

        BitmapFactory.decodeResource(this.getResources(),
                                                    R.drawable.broken_image);

        // density × 256, e.g. 384 at density 1.5.
        baseDensityUnit = DisplayConfig.density
                * 256.0F;

        BitmapFactory.decodeResource(this.getResources(),
                                                    R.drawable.time_arrow);
    }

    /**
     * Gets the version name.
     *
     * @return the version name
     */
    public final String getVersionName() {
        // Stays null if the package manager cannot find this package.
        String versionName = null;
        try {
            Context context = getApplicationContext();
            ComponentName component = new ComponentName(context, getClass());
            PackageInfo pInfo = context.getPackageManager()
                    .getPackageInfo(component.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    @Override
	public void onCreate() {
    	Logger.info("Instance created !!");
		
		// create instance for version preferences
		versionPreferences = getSharedPreferences("version_history_preferences", MODE_PRIVATE);
		
		// create instance for etag preferences
		etagPreferences = getSharedPreferences("etags_preferences", Context.MODE_PRIVATE);
		// One editor is kept for the process and reused by removeEtag and clearEtags.
		etagEditor = etagPreferences.edit();
		
		// On Android 3.0 Honeycomb or above, clears the permanent menu key flag
		// so that the overflow menu is shown on the action bar.
        if (SkyPlusUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
        	try {		        
		        ViewConfiguration config = ViewConfiguration.get(this);
                // getDeclaredField throws if the field does not exist. Any such failure is ignored
                // and the menu key setting is left as it was.
                Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
                if(menuKeyField != null) {
                   menuKeyField.setAccessible(true);
                   menuKeyField.setBoolean(config, false);
                }        	
			} catch (Exception e1) {
		    }
        }
      
        super.onCreate();
       
        // Runs here with the default isTablet, then runs again below once the tablet check has set
        // it.
        configureDisplayMetrics();

        // Only the first call builds the container; deviceModel and the tablet flag are derived
        // from it.
        if (appComponent == null) {
            dataFetcher = DataFetcher.getDataFetcher();
            // A handler already set on the shared fetcher is kept. broadcastHandler, initialized
            // during construction, is only the default.
            if (dataFetcher.getBroadcastHandler() == null) {
                dataFetcher.setBroadcastHandler(broadcastHandler);
            }
            appComponent = new ServiceContainer(this, dataFetcher, "PROD");
            deviceModel = appComponent.getDataModel();
            DisplayConfig.isTablet = deviceModel.isTablet(6.6, 552,
                               976, 8);
            configureDisplayMetrics();
            schedulePlannerSync();
        }
	}

    /**
     * Schedules the background planner sync every background_sync_schedule_sec seconds: a periodic
     * job on Wi-Fi where JobScheduler exists, else an alarm for the compat service, which sets its
     * own next alarm each time it ends.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void schedulePlannerSync() {
        long interval = getResources().getInteger(R.integer.background_sync_schedule_sec) * 1000L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(new JobInfo.Builder(2010, new ComponentName(this, STBSyncJobService.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
                    .setPeriodic(interval)
                    .build());
        } else {
            PendingIntent pendingIntent = PendingIntent.getService(this, 304,
                    new Intent(this, STBSyncCompatService.class), PendingIntent.FLAG_CANCEL_CURRENT);
            ((AlarmManager) getSystemService(Context.ALARM_SERVICE))
                    .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, pendingIntent);
        }
    }

	/**
     * The broadcast handler.
     */
    private AndroidBroadcastHandler broadcastHandler =
            new AndroidBroadcastHandler();

}
