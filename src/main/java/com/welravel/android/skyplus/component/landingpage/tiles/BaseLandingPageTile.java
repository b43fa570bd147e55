/*
 * Shared base for landing-page tiles that answers the title, image URL and hard-coded flag
 * straight from the DynamicTileData, so each subclass only has to supply getIntent.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;

public abstract class BaseLandingPageTile implements Tile {
    
    protected DynamicTileData data;

    public BaseLandingPageTile(DynamicTileData data) {
        this.data = data;
    }

    @Override
    public final String getTitle() {
        return this.data.getLabel();
    }
    
    @Override
    public final String getImageUrl() {
        return this.data.getImageUrl();
    }
    
    @Override
    public final boolean isHardCoded() {
        return this.data.isHardCoded();
    }
}
