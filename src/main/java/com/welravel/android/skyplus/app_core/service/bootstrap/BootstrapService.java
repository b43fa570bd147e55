package com.welravel.android.skyplus.app_core.service.bootstrap;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.bootstrap.model.Bootstrap;

/**
 * Bootstrap service definition
 */
public interface BootstrapService {

	/**
	 * Load the bootstrap json
	 * @param callback the {@link ServiceCallback}
	 */
	void load(ServiceCallback<Bootstrap> callback);
}
