package com.welravel.android.skyplus.component.stb.decoder;

/**
 * Receives the Result payload of a browse response and is told
 * when all parts of the response have been read.
 */
public interface PlannerListener {
	
	/**
	 * Parses the with count.
	 *
	 * @param text the text
	 * @param tag the tag
	 */
	void parseWithCount(String text, String tag);
	
	/**
	 * On finished.
	 *
	 * @param pageCount the page count
	 */
	void onFinished(int pageCount);
}
