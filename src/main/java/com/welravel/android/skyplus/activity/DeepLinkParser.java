package com.welravel.android.skyplus.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helper to extract deeplink information from an intent's data uri
 *
 */
public final class DeepLinkParser {
	/**
	 * Results accumulate: calling parse again appends to pathIds and never clears a flag already
	 * set.
	 */
	private Intent intent;

	private List<String> pathIds = new ArrayList<String>();

	/**
	 * A uri is parsed only when its host equals one of these exactly.
	 */
	private static List<String> VALID_HOSTS = Arrays.asList("programdetails", "oddetails");

	private boolean programDetailsFlag;
    private boolean oddDetailsFlag;

	/**
	 * Creates a parser for the given Intent
	 *
	 * @param intent intent with data
	 */
	public DeepLinkParser(final Intent intent) {
		this.intent = intent;
	}

	/**
	 * Parses the intent data for expected values
	 *
	 * @return True if parsing was a success, else false
	 */
	public final boolean parse() {
		boolean result = false;
		
		if (this.intent != null && this.intent.getData() != null) {
			final Uri uri = intent.getData();
			
			if (uri.getScheme() == null) {
				result = false;
			} else if (uri.getHost() == null || TextUtils.isEmpty(uri.getHost())) {
				result = false;
			} else if (!VALID_HOSTS.contains(uri.getHost())) {
				// Only uris with one of VALID_HOSTS as host are parsed
				result = false;
			} else if (uri.getHost().equals("programdetails")) {
				// Expects two numeric path segments
				if (uri.getPathSegments().size() != 2) {
					result = false;
				} else {
					try {
						// Every segment must parse as an int. On a failure, segments already read
						// stay in pathIds, so "/12/abc" leaves "12".
						for (String path : uri.getPathSegments()) {
							// Programid/assetid will parse okay as an int
							Integer.parseInt(path);
							this.pathIds.add(path);
						}

						// Provide the actual url as the last path
						this.pathIds.add(uri.toString());
						this.programDetailsFlag = true;
						result = this.programDetailsFlag;
					} catch (Exception e) {
						this.programDetailsFlag = false;
						result = this.programDetailsFlag;
					}
				}
			} else if (uri.getHost().equals("oddetails")) {
				// Exactly one numeric segment is allowed, so on success pathIds holds that id and
				// the full uri.
				if (uri.getPathSegments().size() != 1) {
					result = false;
				} else {
					try {
						for (String path : uri.getPathSegments()) {
							// Programid/assetid will parse okay as an int
							Integer.parseInt(path);
							this.pathIds.add(path);
						}
						
						// Provide the actual url as the last path
						this.pathIds.add(uri.toString());
						this.oddDetailsFlag = true;
						result = this.oddDetailsFlag;
					} catch (Exception e) {
						this.oddDetailsFlag = false;
						result = this.oddDetailsFlag;
					}
				}
			} else {
				Log.e(this.getClass().getSimpleName(), "Unreachable statement for uri:" + uri.toString());
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * Get the Id's contained within the path of this Intent uri
	 *
	 * @return List of path id's
	 */
	public final List<String> getPathIds() {
		return this.pathIds;
	}

	/**
	 * Is this intent referencing a program details page
	 *
	 * @return True if this is valid for program, else false
	 */
	public final boolean isProgramDetails() {
		return this.programDetailsFlag;
	}
	
	/**
	 * Is this intent referencing an oddetails page
	 *
	 * @return True if this is valid for oddetails, else false
	 */
	public final boolean isOddDetails() {
		return this.oddDetailsFlag;
	}
}
