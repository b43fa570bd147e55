package com.welravel.android.skyplus.channel.favourites.addfragment;

/**
 * Interface for returning feedback to the user when they add and remove favourites.
 */
public interface FavouriteChangeListener {

	/**
	 * Triggered when the add has been successful.
	 */
	void onAddSuccess();

	/**
	 * Triggered when the add has failed.
	 */
	void onAddError();

	/**
	 * Triggered when the remove has been successful.
	 */
	void onRemoveSuccess();

	/**
	 * Triggered when the remove has failed.
	 */
	void onRemoveError();
}
