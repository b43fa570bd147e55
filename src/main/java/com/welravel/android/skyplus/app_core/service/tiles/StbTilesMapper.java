/*
 * Adapts the tile merge to an RxJava map step for the set-top-box fetch: each DynamicTilesDto is
 * merged with the request's default tiles by TileListMerger, which falls back to those defaults
 * per tile or wholesale.
 */
package com.welravel.android.skyplus.app_core.service.tiles;

import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTilesDto;

import java.util.List;

final class StbTilesMapper implements rx.functions.Func1<DynamicTilesDto, List<DynamicTileData>> {

  private TilesServiceImpl service;
  private TileRequest request;

  StbTilesMapper(TilesServiceImpl service, TileRequest request) {
    this.service = service;
    this.request = request;
  }

  @Override
  public final List<DynamicTileData> call(DynamicTilesDto filledTiles) {

    return TileListMerger.mergeTiles(filledTiles, request.getDefaultTiles());
  }
}
