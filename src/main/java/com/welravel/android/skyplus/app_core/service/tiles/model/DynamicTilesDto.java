/*
 * Gson-mapped tile response: hst is the image root that TileListMerger prefixes onto each tile
 * path, and tls holds the tiles.
 */
package com.welravel.android.skyplus.app_core.service.tiles.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DynamicTilesDto {

  @SerializedName("hst")
  private String imgRoot;

  /**
   * Starts empty, so a body without tls yields an empty list rather than null.
   */
  @SerializedName("tls")
  private List<DynamicTileData> tiles = new ArrayList<>();

  public String getImgRoot() {
    return imgRoot;
  }

  public List<DynamicTileData> getTiles() {
    return tiles;
  }

  public void setImgRoot(String imgRoot) {
    this.imgRoot = imgRoot;
  }

  public void setTiles(List<DynamicTileData> tiles) {
    this.tiles = tiles;
  }
}
