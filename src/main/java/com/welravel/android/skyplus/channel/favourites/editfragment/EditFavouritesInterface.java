package com.welravel.android.skyplus.channel.favourites.editfragment;

/**
 * Every activity hosting EditFavouritesFragment must implement this, or attaching throws.
 */
public interface EditFavouritesInterface {

  void onEditClicked();
}
