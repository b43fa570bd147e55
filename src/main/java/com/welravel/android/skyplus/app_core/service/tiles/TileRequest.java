package com.welravel.android.skyplus.app_core.service.tiles;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;

import java.util.List;

/**
 * A landing tiles request: the region, the tile image size and the tiles shown where the server
 * leaves one empty.
 */
public class TileRequest {

  private final String bouquet;
  private final String subBouquet;
  private final int width;
  private final int height;
  private final List<DynamicTileData> defaultTiles;

  public TileRequest(String bouquet, String subBouquet, int width, int height,
      List<DynamicTileData> defaultTiles) {
    this.bouquet = bouquet;
    this.subBouquet = subBouquet;
    this.width = width;
    this.height = height;
    this.defaultTiles = defaultTiles;
  }

  public String getBouquet() {
    return bouquet;
  }

  public String getSubBouquet() {
    return subBouquet;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public List<DynamicTileData> getDefaultTiles() {
    return defaultTiles;
  }
}
