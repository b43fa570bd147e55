/*
 * What TilesAdapter reads from each tile to draw it and launch it.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.content.Intent;

public interface Tile {
    public String getTitle();
    public boolean isHardCoded();
    public String getImageUrl();
    public Intent getIntent();
}
