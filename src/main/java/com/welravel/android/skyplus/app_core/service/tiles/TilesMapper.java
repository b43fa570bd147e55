/*
 * Used as the RxJava map step in loadTiles: it turns each fetched DynamicTilesDto into a tile list
 * by passing it and the request's default tiles to TileListMerger, which keeps the defaults where
 * dynamic data is missing.
 */
package com.welravel.android.skyplus.app_core.service.tiles;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTilesDto;

import java.util.List;

final class TilesMapper implements rx.functions.Func1<DynamicTilesDto, List<DynamicTileData>> {

  private TilesServiceImpl service;
  private TileRequest request;

  TilesMapper(TilesServiceImpl service, TileRequest request) {
    this.service = service;
    this.request = request;
  }

  @Override
  public final List<DynamicTileData> call(DynamicTilesDto filledTiles) {

    return TileListMerger.mergeTiles(filledTiles, request.getDefaultTiles());
  }
}
