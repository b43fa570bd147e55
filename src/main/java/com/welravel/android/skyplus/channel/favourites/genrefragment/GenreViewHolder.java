/*
 * Holds a genre row's title view so recycled rows can skip the lookup.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

import android.widget.TextView;

final class GenreViewHolder {

    TextView name;

}
