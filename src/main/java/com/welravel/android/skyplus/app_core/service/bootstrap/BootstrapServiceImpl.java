/*
 * Loads the bootstrap configuration by building a Retrofit adapter from the supplied api manager
 * and calling its bootstrap GET. The result reaches a ServiceCallback on the given scheduler, with
 * success and failure routed through SuccessCallback and ErrorCallback.
 */
package com.welravel.android.skyplus.app_core.service.bootstrap;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.BaseService;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.bootstrap.model.Bootstrap;

/**
 * Bootstrap service implementation
 */
public final class BootstrapServiceImpl extends BaseService implements BootstrapService {

	private BootstrapServicesApiManager apiManager;
	private Scheduler scheduler;

	/**
	 * {@link BootstrapServiceImpl} constructor
	 */
	public BootstrapServiceImpl(BootstrapServicesApiManager apiManager, Scheduler scheduler) {
		this.apiManager = apiManager;
		this.scheduler = scheduler;
	}

	@Override public final void load(final ServiceCallback<Bootstrap> callback) {
		// Passing null keeps the adapter's default converter, and a new adapter and service proxy
		// are built on each load. observeOn moves callback delivery onto the given scheduler.
		apiManager.buildAdapter(null).create(BootstrapServicesApiManager.RetrofitBootstrapService.class).getBootstrap().observeOn(
				scheduler).subscribe(new SuccessCallback<Bootstrap>(callback), new ErrorCallback(callback));
	}
}
