package com.welravel.android.skyplus.app_core.service.bootstrap.model;

/**
 * Main bootstrap module
 */
public class Bootstrap {

	protected ForceUpgrade forceUpgrade;

	/**
	 * Leaves forceUpgrade null until filled in, so upgradeRequired then returns false.
	 */
	private Bootstrap() {

	}

	public Bootstrap(ForceUpgrade forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	/**
	 * Get the upgrade message
	 * @return the upgrade message
	 */
	public String getUpgradeMessage() {
		// Requires forceUpgrade to be non-null; upgradeRequired returning true guarantees that.
		return forceUpgrade.forceUpgradeMessage;
	}

	/**
	 * Detect if an upgrade is required
	 * @param oSVersion the OS version
	 * @param appVersion the application version
	 * @return does user require an upgrade
	 */
	public boolean upgradeRequired(int oSVersion, int appVersion) {
		// Upgrade only when the app is below its minimum and the OS meets the SDK minimum; e.g.
		// minimums app 20, SDK 21: app 19 on SDK 23 gives true, on SDK 19 false.
		return forceUpgrade != null && forceUpgrade.minApplicationVersion > appVersion && forceUpgrade.minOSSDKVersion <= oSVersion;
	}

	/**
	 * Bootstrap force upgrade module
	 */
	public static class ForceUpgrade {
		int minApplicationVersion;
		int minOSSDKVersion;
		String forceUpgradeMessage;

		/**
		 * Argument order is SDK minimum first, then app minimum, unlike the field order.
		 */
		public ForceUpgrade(int minOSSDKVersion, int minApplicationVersion, String forceUpgradeMessage) {
			this.minApplicationVersion = minApplicationVersion;
			this.minOSSDKVersion = minOSSDKVersion;
			this.forceUpgradeMessage = forceUpgradeMessage;
		}
	}
}
