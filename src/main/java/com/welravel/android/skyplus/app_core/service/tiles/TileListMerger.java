package com.welravel.android.skyplus.app_core.service.tiles;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTilesDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is to support merging of hard coded tiles and
 * dynamic tiles.
 */
public final class TileListMerger {

  /**
   * Merges the dynamically filled tiles with the hard coded ones.
   *
   * @param filledTilesDto the dynamically filled tiles.
   * @param requestTiles the hard coded tiles used as the default value in the case where the
   * dynamic value is not provided.
   *
   * @return merged tiles of the hard coded and dynamic tiles.
   */
  public static List<DynamicTileData> mergeTiles(DynamicTilesDto filledTilesDto,
      List<DynamicTileData> requestTiles) {

    List<DynamicTileData> tilesToAdd = new ArrayList<>();

    // If the image root is missing, or if the lengths do not match.  Return the hard coded tiles.
    if (isEmptyValue(filledTilesDto.getImgRoot()) ||
        requestTiles.size() != filledTilesDto.getTiles().size()) {
      return requestTiles;
    }

    int tileIndex = 0;
    for (DynamicTileData tileData : filledTilesDto.getTiles()) {

      // Positions line up one-to-one with requestTiles because the sizes were checked equal above,
      // so tileIndex always names the matching default.
      if (isEmptyValue(tileData.getLabel()) || isEmptyValue(tileData.getImageUrl())) {

        // In this case, the hard coded tile is used.
        tilesToAdd.add(requestTiles.get(tileIndex));
      } else {

        String imgPath = tileData.getImageUrl();
        // The root is joined without a separator, e.g. root "R/" and path "x.png" give "R/x.png".
        // This changes the dto's own tile object, which is then returned.
        tileData.setImg(filledTilesDto.getImgRoot() + imgPath);

        tilesToAdd.add(tileData);
      }

      tileIndex++;
    }

    return tilesToAdd;
  }

  /**
   * Treats the literal text "null" as missing, as well as null and "".
   */
  private static boolean isEmptyValue(String value) {
    return value == null || "".equals(value) || "null".equals(value);
  }
}
