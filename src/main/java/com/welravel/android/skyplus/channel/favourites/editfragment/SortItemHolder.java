/*
 * Caches a sort row's title view in the row's tag so getView can skip the lookup.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import android.widget.TextView;

final class SortItemHolder {
    TextView name;
}
