/*
 * Starts a bootstrap load and schedules a delayed check that reports the result to a
 * BootstrapCallback. As the load's ServiceCallback it only records state in failed,
 * upgradeRequired and upgradeMessage, and BootstrapCheckRunnable reads these fields later on the
 * Handler's thread. start must come before stop, because stop uses the handler and task that start
 * creates.
 */
package com.welravel.android.skyplus.activity;

import android.content.Context;
import android.os.Handler;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.bootstrap.BootstrapService;
import com.welravel.android.skyplus.app_core.service.bootstrap.model.Bootstrap;
import com.welravel.android.skyplus.helpers.NetworkUtils;

/**
 * Bootstrap checker
 */
public final class BootstrapChecker implements ServiceCallback {

    final Context context;

    final BootstrapCallback callback;
    
    private final BootstrapService bootstrapService;

    final VersionInfo versionInfo;

    private final NetworkUtils networkUtils;

    private Runnable checkTask;

    private Handler handler;

    /**
     * Package-visible so BootstrapCheckRunnable can read them. They are written only by the load
     * callbacks below.
     */
    boolean upgradeRequired;

    String upgradeMessage;

    boolean failed;

    public BootstrapChecker(Context context, BootstrapCallback callback,
            BootstrapService bootstrapService, VersionInfo versionInfo,
            NetworkUtils networkUtils) {
        super();
        this.context = context;
        this.callback = callback;
        this.bootstrapService = bootstrapService;
        this.versionInfo = versionInfo;
        this.networkUtils = networkUtils;
    }

    @Override
    public void onError() {
        // Only sets a flag. The callback is not told until the scheduled check runs.
        failed = true;
    }

    @Override
    public void onSuccess(Object result) {
        final Bootstrap bootstrap = (Bootstrap) result;
        // Compares the running app's version name and code against the bootstrap. The message is
        // kept only when an upgrade is needed.
        upgradeRequired = bootstrap.upgradeRequired(versionInfo.getVersionName(),
                versionInfo.getVersionCode());
        if (upgradeRequired) {
            upgradeMessage = bootstrap.getUpgradeMessage();
        }
    }

    public void start() {
        // With no connection the load is skipped, but the check is still scheduled so it can
        // report no network.
        if (NetworkUtils.isNetworkConnected(context)) {
            bootstrapService.load(this);
        }

        checkTask = new BootstrapCheckRunnable(this);

        // new Handler() binds to the calling thread's looper, so start must be called on a thread
        // that has one. The check then runs on that thread.
        handler = new Handler();
        // Delay in milliseconds. The check runs whether or not the load has finished by then.
        handler.postDelayed(checkTask, 3968L);
    }

    public void stop() {
        // Removes the pending check if it has not run yet. It does not stop a load already
        // started.
        handler.removeCallbacks(checkTask);
    }
}
