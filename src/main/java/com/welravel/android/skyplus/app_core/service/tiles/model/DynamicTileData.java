/*
 * Holds one tile's label, image path and hard-coded flag; TileListMerger reads the label and image
 * and then uses setImg to replace the relative image path with a full URL.
 */
package com.welravel.android.skyplus.app_core.service.tiles.model;

public class DynamicTileData {

  private String img;
  private String lbl;
  private boolean isHardCoded;

  public DynamicTileData(String label, String img, boolean isHardCoded) {
    this.img = img;
    this.lbl = label;
    this.isHardCoded = isHardCoded;
  }

  /**
   * equals and hashCode both cover img, lbl and isHardCoded, so two tiles match only when all
   * three match; a null img or lbl makes either method throw a NullPointerException.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DynamicTileData that = (DynamicTileData) o;

    if (isHardCoded != that.isHardCoded) return false;
    if (!img.equals(that.img)) return false;
    return lbl.equals(that.lbl);
  }

  public String getImageUrl() {
    return img;
  }

  public String getLabel() {
    return lbl;
  }

  @Override public int hashCode() {
    int result = img.hashCode();
    result = 31 * result + lbl.hashCode();
    result = 31 * result + (isHardCoded ? 1 : 0);
    return result;
  }

  public boolean isHardCoded() {
    return isHardCoded;
  }

  public void setImg(String imgUrl) {
    this.img = imgUrl;
  }
}
