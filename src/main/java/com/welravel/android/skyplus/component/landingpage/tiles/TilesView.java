/*
 * Callback the presenter uses to hand the finished tile list to the screen.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import java.util.ArrayList;

public interface TilesView {
    public void onTilesReceived(ArrayList<Tile> classifications);
}
