/*
 * Keeps timestamps for recorded programmes and downloaded items in two private SharedPreferences
 * files, "skyplus_recorded" and "skyplus_remote_downloaded", each mapping a string key to a long
 * time in milliseconds. The constructor first purges entries older than a week from both files and
 * then loads what remains into two in-memory maps. Writes update a map and commit the matching
 * file together. Lookups read only the maps, so clearRecorded hides recorded entries until a new
 * RecordingCache is built from the file.
 */
package com.welravel.android.skyplus.shared.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class RecordingCache {

	private final Context context;

	/**
	 * Recorded keys are "channelId:progTitle", plus "channelId:progTitle:series" for a series; for
	 * channel 101 and title News these are "101:News" and "101:News:series".
	 */
	private final HashMap<String, Long> recordedTimes;
	private final HashMap<String, Long> downloadedTimes;

	public RecordingCache(Context context) {
		this.context = context;
		this.purgeExpired("skyplus_recorded");
		this.purgeExpired("skyplus_remote_downloaded");
		this.recordedTimes = loadTimes("skyplus_recorded");
		this.downloadedTimes = loadTimes("skyplus_remote_downloaded");
	}

	/*
	 * Removes every stored entry older than one week.
	 */
	private void purgeExpired(String name) {
		SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		final Map<String, Object> all = (Map<String, Object>) prefs.getAll();
		final Set<Entry<String, Object>> entrySet = all.entrySet();
		final Calendar now = Calendar.getInstance();
		// 604800000 ms is 7 × 24 × 3600 × 1000, one week. Because the test is strict, an entry
		// stamped exactly at the cutoff survives.
		final long expire = now.getTimeInMillis() - 604800000L;
		for (Entry<String, Object> entry : entrySet) {
			String key = entry.getKey();
			// Each value must be a Long, since this class writes values only with putLong; any
			// other type throws ClassCastException here.
			Long timeAt = (Long) entry.getValue();
			if (timeAt < expire) {
				editor.remove(key);
			}
		}
		// One commit applies all removals together; the maps need no change because they are
		// loaded after purging.
		editor.commit();
	}

	private boolean removeDownloaded(String itemId, Long timeAt) {
		// Returns false and changes nothing for a null or empty id or a null time; otherwise the
		// key leaves both the file and the map.
		if (itemId != null && itemId.length() > 0 && timeAt != null) {
			final SharedPreferences prefs = context.getSharedPreferences(
					"skyplus_remote_downloaded", Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.remove(itemId);
			editor.commit();
			this.downloadedTimes.remove(itemId);
			return true;
		}
		return false;
	}

	private HashMap<String, Long> loadTimes(String name) {
		HashMap<String, Long> result = null;
		// An empty name skips the lookup, and a null preference object also leaves result null, so
		// callers get an empty map at worst.
		if (name.length() > 0) {
			final SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			if (prefs != null) {
				result = (HashMap<String, Long>) prefs.getAll();
			}
		}
		if (result == null) {
			result = new HashMap<String, Long>();
		}
		return result;
	}

	public final void purgeExpiredDownloads() {
		final SharedPreferences prefs = context.getSharedPreferences(
				"skyplus_remote_downloaded", Context.MODE_PRIVATE);
		final Map<String, ?> all = prefs.getAll();
		final Set<? extends Entry<String, ?>> entrySet = all.entrySet();
		// Same one-week cutoff as purgeExpired, but each expired key goes through
		// removeDownloaded, so the in-memory map drops it too, with one commit per removal.
		final long now = System.currentTimeMillis();
		final long expire = now - 604800000L;
		for (Entry<String, ?> entry : entrySet) {
			String key = entry.getKey();
			long timeAt = (Long) entry.getValue();
			if (timeAt < expire) {
				removeDownloaded(key, timeAt);
			}
		}
	}

	public final void markDownloaded(String itemId, Long timeAt) {
		if (itemId != null && itemId.length() > 0 && timeAt != null) {
			// An existing entry is removed and the call repeats; the repeat finds no entry and
			// takes the else branch, so the recursion is one level deep. Marking "abc" at 2000
			// when 1000 is stored ends with 2000 in both map and file.
			if (this.isDownloaded(itemId)) {
				final long timeAtExisting = this.downloadedTimes.get(itemId);
				removeDownloaded(itemId, timeAtExisting);
				markDownloaded(itemId, timeAt);
			}
			else {
				this.downloadedTimes.put(itemId, timeAt);
				final SharedPreferences prefs = context.getSharedPreferences(
						"skyplus_remote_downloaded", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putLong(itemId, timeAt);
				editor.commit();
			}
		}
	}

	public final void removeRecorded(String channelId, String progTitle) {
		final String itemId = channelId + ":" + progTitle;
		final String seriesId = itemId + ":series";
		this.recordedTimes.remove(itemId);
		this.recordedTimes.remove(seriesId);
		final SharedPreferences prefs = context.getSharedPreferences("skyplus_recorded",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.remove(itemId);
		editor.remove(seriesId);
		editor.commit();
	}

	public final void putRecorded(String channelId, String progTitle, long timeAt, boolean series) {
		final String itemId = channelId + ":" + progTitle;
		final String seriesId = itemId + ":series";
		this.recordedTimes.put(itemId, timeAt);
		if (series) {
			this.recordedTimes.put(seriesId, timeAt);
		}
		else {
			// A non-series put deletes any earlier series key, so hasSeries returns false
			// afterwards.
			this.recordedTimes.remove(seriesId);
		}
		final SharedPreferences prefs = context.getSharedPreferences("skyplus_recorded",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(itemId, timeAt);
		if (series) {
			editor.putLong(seriesId, timeAt);
		}
		else {
			editor.remove(seriesId);
		}
		editor.commit();
	}

	public final boolean isDownloaded(String itemId) {
		return this.downloadedTimes.containsKey(itemId);
	}

	public final void clearRecorded() {
		// Only the memory map is cleared; the "skyplus_recorded" file keeps its entries.
		this.recordedTimes.clear();
	}

	public final boolean hasSeries(String channelId, String progTitle) {
		final String itemId = channelId + ":" + progTitle + ":series";
		return this.recordedTimes.containsKey(itemId);
	}

	public final boolean isRecorded(String channelId, String progTitle) {
		final String itemId = channelId + ":" + progTitle;
		return this.recordedTimes.containsKey(itemId);
	}

}
