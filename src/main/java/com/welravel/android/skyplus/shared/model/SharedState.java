/*
 * Holds app-wide state shared by the models: the context, the current user warning, display
 * metrics, the data fetcher, the selected genre and seven dated days from today. The preference
 * getters and setters read and commit the private "skyplus_preferences" file, and bouquet lookups,
 * the stored Wi-Fi SSID and the install id build on them. Tablet checks turn the screen size into
 * inches using the density and compare it with fixed limits. getCachedJson reads unexpired JSON
 * from the app's content provider. getCurrentDay moves the week forward once midnight has passed.
 */
package com.welravel.android.skyplus.shared.model;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.providers.SkyPlusContentProvider;
import com.welravel.android.skyplus.shared.errors.DownloadStats;
import com.welravel.android.skyplus.shared.errors.HttpDownloader;
import com.lormerio.CalendarUtils;
import com.lormerio.IDataFetcher;
import com.lormerio.SkyDisplayMetrics;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public final class SharedState {

	private final IDataFetcher dataFetcher;
	private final SkyDisplayMetrics displayMetrics;

	private final UserMessageState userMessages;
	/**
	 * Seven consecutive local midnights; index 0 is the day initWeekDates last ran, and
	 * getCurrentDay rebuilds them when the day changes.
	 */
	private final Date[] weekDates;
	public Context context;
	/**
	 * Null until getCurrentDay first runs. getCurrentDay only moves it forward to today, so a
	 * later day set from outside is kept.
	 */
	public Date currentDay;
	private final DownloadStats contentFactory;
	private final NetworkUtils wifiHelper;
	private int genre;
	private boolean exitOnBackup;
	private boolean skyMobileIntroStarted;

	//----------------------------------------------------------
	// CONSTRUCTOR
	//----------------------------------------------------------

	public SharedState(Context mContext, UserMessageState userMessages,
			DownloadStats contentFactory, IDataFetcher dataFetcher,
			SkyDisplayMetrics displayMetrics,NetworkUtils wifiHelper) {
		this.weekDates = new Date[7];
		// The genre starts at 97 here; setGenre changes it and also stores it under
		// "currentgenre".
		this.genre = 97;
		this.contentFactory = contentFactory;
		this.context = mContext;
		this.dataFetcher = dataFetcher;
		this.displayMetrics = displayMetrics;
		this.userMessages = userMessages;
		this.wifiHelper = wifiHelper;
		this.initWeekDates();
	}

	//----------------------------------------------------------

	public static Date todayMidnight() {
		Date result = new Date(CalendarUtils.currentTimeMillis());
		// The Date setters work in the default time zone, so the result is local midnight.
		result.setHours(0);
		result.setMinutes(0);
		result.setSeconds(0);
		final long timeAt = result.getTime();
		// setSeconds leaves the milliseconds in place, so integer division drops them; for
		// example, 1234567 becomes 1234000.
		final long timeAt2 = 1000 * (timeAt / 1000); // zero time below 1000 ms
		result.setTime(timeAt2);
		return result;
	}

	private boolean isTabletScreen(int width, int height, double minTabletDiagonal,
			int absoluteWidthPixels, int absoluteHeightPixels, int minOSForTablet) {
		boolean isTablet = false;
		// Dividing pixels by dots per inch gives inches; 800 by 1280 at 213 dpi is about 3.76 by
		// 6.01 inches, a diagonal near 7.09.
		final double widthInInches = (double) width / this.displayMetrics.getDensityDpi();
		final double heightInInches = (double) height / this.displayMetrics.getDensityDpi();
		final double diagonalInches = Math.sqrt((double) ((widthInInches * widthInInches)
				+ (heightInInches * heightInInches)));

		// All four limits must hold. With the 6.6, 552, 976 and 8 used in this class, the 800 by
		// 1280 example counts as a tablet when the SDK version is at least 8.
		final boolean isTabletScreen = width >= absoluteWidthPixels
				&& height >= absoluteHeightPixels && diagonalInches >= minTabletDiagonal
				&& SkyPlusUtils.getSdkVersion() >= minOSForTablet;
		if (isTabletScreen) {
			isTablet = true;
		}

		new StringBuilder("isTablet:").append(isTablet).append(", W:")
				.append(width).append(", H:").append(height)
				.append(", Dia:").append(diagonalInches).append(", Den:")
				.append(displayMetrics.getDensityDpi()).append(" ,OS:")
				.append(Build.VERSION.SDK_INT);

		new StringBuilder("Build.VERSION.SDK_INT >= minOSForTablet ")
				.append(Build.VERSION.SDK_INT >= minOSForTablet)
				.append(", OS:").append(Build.VERSION.SDK_INT);

		if (height == 1024 && displayMetrics.getDensityDpi() == 240) {
			// special case: 1024 pixels high at 240 dpi is never treated as a tablet
			isTablet = false;
			new StringBuilder("Special case, isTablet: false, DPI:").append(displayMetrics.getDensityDpi());
		}

		return isTablet;
	}

	private void initWeekDates() {
		final Date today = SharedState.todayMidnight();
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(today);
		// Calendar.add rolls over month and year ends; starting on the 30th of a 31-day month
		// gives the 30th, the 31st, then the 1st to the 5th of the next month.
		for (int dayIndex = 0; dayIndex < 7; ++dayIndex) {
			final Date currentDate = calendar.getTime();
			this.weekDates[dayIndex] = currentDate;
			calendar.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Get an integer preference value
	 *
	 * @param preferenceName name of the preference
	 * @param ifMissingReturn value to return if setting has not been set yet
	 * @return user preference for preference name, ifMissingReturn if nothing
	 */
	public final int getIntPreference(String preferenceName, int ifMissingReturn) {
		// Every preference helper here uses the same private "skyplus_preferences" file, so values
		// written by the put methods are read back by the get methods.
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		int result = settings.getInt(preferenceName, ifMissingReturn);
		return result;

	}

	public final String getCachedJson(String url) {
		new StringBuilder("get json from database: ").append(url);

		final ContentResolver resolver = context.getContentResolver();

		final String[] columnsToReturn2 = new String[] {
				"data"
		};

		// Only rows whose timestamp is later than now match, so stored timestamps act as expiry
		// times and expired JSON reads as missing.
		final String whereClause2 = "url=? AND timestamp > ?";

		final String[] selectionArguments = new String[] {
				url, String.valueOf(CalendarUtils.currentTimeMillis())
		};

		Cursor cursor = resolver.query(SkyPlusContentProvider.jsonPersistenceUri, columnsToReturn2,
				whereClause2, selectionArguments, null);
		// Only the first row's data column is read. With no match, SkyPlusApplication.removeEtag
		// is called for the url and null is returned.
		cursor.moveToFirst();

		String json = null;
		if (cursor.getCount() > 0) {
			json = cursor.getString(0);
		}
		else {
			SkyPlusApplication.removeEtag(url);
		}
		cursor.close();

		return json;
	}

	/**
	 * Get a string preference value
	 *
	 * @param preferenceName name of the preference
	 * @param ifMissingReturn value to return if setting has not been set yet
	 * @return user preference for preference name, ifMissingReturn if nothing
	 */
	public final String getStringPreference(String preferenceName, String ifMissingReturn) {
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		String result = settings.getString(preferenceName, ifMissingReturn);
		return result;

	}

	public final void setGenre(int newGenre, boolean ignore) {
		this.genre = newGenre;

		// The new genre is committed at once, so it persists beyond this object.
		this.putIntPreference("currentgenre", this.genre);

	}

	public final void setUserWarning(UserMessage message, int code, String modelDescription) {
		this.userMessages.setMessage(message, code, modelDescription);
	}

	public final void setExitOnBackup(boolean exitOnBackup) {
		new StringBuilder("setExitOnBackup:").append(exitOnBackup);
		this.exitOnBackup = exitOnBackup;
	}

	public final boolean isTablet(double rule1MinTabletDiagonal,
			int rule1AbsoluteWidthPixels, int rule1AbsoluteHeightPixels, int rule1MinOSForTablet) {
		// Sorting the sides makes the check the same in either orientation; the limits passed on
		// are the fixed 6.6, 552, 976 and 8.
		int width = Math.min(displayMetrics.getWidthPixels(), displayMetrics.getHeightPixels());
		int height = Math.max(displayMetrics.getWidthPixels(), displayMetrics.getHeightPixels());
		return this.isTabletScreen(width, height, 6.6, 552, 976, 8);
	}

	/**
	 * Determine whether this device passes the tests to be viewed as a 'tablet'
	 *
	 * @param d Display
	 * @param rule1MinTabletDiagonal
	 * @param rule1AbsoluteWidthPixels
	 * @param rule1AbsoluteHeightPixels
	 * @param rule1MinOSForTablet
	 * @return true if the display's raw size counts as a tablet
	 */
	@SuppressLint("NewApi")
	public final boolean isTabletDisplay(Display d, double rule1MinTabletDiagonal,
			int rule1AbsoluteWidthPixels, int rule1AbsoluteHeightPixels, int rule1MinOSForTablet) {

		DisplayMetrics dMetrics = new DisplayMetrics();
		int width = 0;
		int height = 0;
		// From API 17, getRealMetrics gives the full physical size. Older versions call
		// getRawHeight and getRawWidth by reflection, and any failure leaves both sides at 0.
		if (SkyPlusUtils.getSdkVersion() >= 17) {
			d.getRealMetrics(dMetrics);
			width = dMetrics.widthPixels;
			height = dMetrics.heightPixels;
		}
		else {
			Method mGetRawH;
			Method mGetRawW;
			try {
				mGetRawH = Display.class.getMethod("getRawHeight");
				mGetRawW = Display.class.getMethod("getRawWidth");
				width = (Integer) mGetRawW.invoke(d);
				height = (Integer) mGetRawH.invoke(d);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		final int shortSide = Math.min(width, height);
		final int longSide = Math.max(width, height);
		// A zero side, as left by a failed lookup, returns false without running the tablet test.
		boolean result = (shortSide > 0 && longSide > 0) ? this.isTabletScreen(shortSide, longSide,
				6.6, 552, 976, 8)
				: false;
		return result;
	}

	public final boolean getBooleanPreference(String preferenceName, boolean ifMissingReturn) {
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		boolean result = settings.getBoolean(preferenceName, ifMissingReturn);
		return result;

	}

	public final Date getCurrentDay() {
		final Date today = SharedState.todayMidnight();
		// Set on the first call. Once midnight passes, the stored day is older than today, so it
		// moves to today and the week array is rebuilt from today.
		if (this.currentDay == null) {
			this.currentDay = today;
		}
		else if (this.currentDay.before(today)) {
			this.currentDay = today;
			this.initWeekDates();
		}
		return this.currentDay;
	}

	public final void putIntPreference(String preferenceName, int newValue) {
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(preferenceName, newValue);
		// commit writes synchronously on the calling thread.
		editor.commit();

	}

	public final void putStringPreference(String preferenceName, String newValue) {
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(preferenceName, newValue);
		editor.commit();

	}

	public final void putBooleanPreference(String preferenceName, boolean newValue) {
		SharedPreferences settings = context.getSharedPreferences("skyplus_preferences",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(preferenceName, newValue);
		editor.commit();

	}

	public final String getBouquet() {
		return this.getStringPreference("bouquet", "4097");
	}

	public final String getSubBouquet() {
		return this.getStringPreference("subbouquet", "1");
	}

	public final IDataFetcher getDataFetcher() {
		return this.dataFetcher;
	}

	public final int getGenre() {
		return this.genre;
	}

	public final float getDensity() {
		return this.displayMetrics.getDensity();
	}

	public final UserMessage getUserWarning() {
		return this.userMessages.getMessage();
	}

	public final void clearUserWarning() {
		this.userMessages.clearMessage();
	}

	public final String getUserWarningText() {
		return this.userMessages.getMessageText();
	}

	public final boolean hasUserWarning() {
		return this.userMessages.getMessage() != UserMessage.NO_MESSAGE;
	}

	public final HttpDownloader newBouquetModel() {
		return new HttpDownloader(this.contentFactory);
	}

	public final boolean isOnHomeWifi() {
		return NetworkUtils.isWifiEnabled(context);
	}

	public final boolean isSsidChanged() {
		final String ssid = NetworkUtils.getWifiSsid(this);
		// equals returns false for a null SSID, so a missing current SSID always counts as
		// changed.
		return !this.getStringPreference("SSID_KEY", "").equals(ssid);
	}

	public final void saveSsid() {
		this.putStringPreference("SSID_KEY", NetworkUtils.getWifiSsid(this));
	}

	public final void setSkyMobileIntroStarted(boolean skyMobileIntroStarted) {
		this.skyMobileIntroStarted = skyMobileIntroStarted;
	}

	public final boolean isSkyMobileIntroStarted() {
		return this.skyMobileIntroStarted;
	}

	public final boolean isExitOnBackup() {
		new StringBuilder("exitOnBackup:").append(exitOnBackup);
		return this.exitOnBackup;
	}

	public final boolean isPvrReady() {
		// All three must hold and are checked in order, so no SSID lookup is made when
		// isOnHomeWifi is false or pvrSelectedStb is unset.
		return isOnHomeWifi()
				&& getStringPreference("pvrSelectedStb", null) != null
				&& !isSsidChanged();
	}

	public final String getUniqueInstallId() {
		String id = getStringPreference("uniqueAppInstallID", null);
		// The first call generates a random UUID and stores it, so later calls return the same id
		// while the preference remains.
		if (id == null) {
			id = UUID.randomUUID().toString();
			putStringPreference("uniqueAppInstallID", id);
		}
		return id;
	}

}
