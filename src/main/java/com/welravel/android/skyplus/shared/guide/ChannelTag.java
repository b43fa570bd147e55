package com.welravel.android.skyplus.shared.guide;

/**
 * Channel details
 *
 */
public final class ChannelTag {
	/**
	 * Channel name
	 */
	public String name;
	/**
	 * Channel number
	 */
	public int number;
    /**
     * Fields are public, so they may change after construction.
     */
    public ChannelTag(String name, int number) {
        this.name = name;
        this.number = number;
    }
}
