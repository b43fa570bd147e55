/*
 * Contract for asynchronous tile loading: both methods take a TileRequest and report the merged
 * tile list, or a failure, through the given ServiceCallback instead of returning it.
 */
package com.welravel.android.skyplus.app_core.service.tiles;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;

import java.util.List;

public interface TilesService {
  void loadTiles(TileRequest request,
      ServiceCallback<List<DynamicTileData>> serviceCallback);

  void loadStbTiles(TileRequest request,
                 ServiceCallback<List<DynamicTileData>> serviceCallback);

}
