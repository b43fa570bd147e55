/*
 * Host callback for genre taps; it receives the genre's number, not the row index.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

public interface FavouritesGenreInterface {

    void onGenreSelected(int position);

}
