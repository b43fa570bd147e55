/*
 * Runs each tile load as an RxJava chain: the api manager fetches a DynamicTilesDto, a mapper
 * merges it with the request's default tiles, delivery moves to the injected scheduler, and the
 * callback gets either the list or the error. The two methods differ only in the fetch method and
 * the mapper class.
 */
package com.welravel.android.skyplus.app_core.service.tiles;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.callback.ErrorCallback;
import com.welravel.android.skyplus.app_core.callback.SuccessCallback;
import com.welravel.android.skyplus.app_core.service.BaseService;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;

import java.util.List;

public final class TilesServiceImpl extends BaseService implements TilesService {

  private TilesServicesApiManager apiManager;
  private TileListMerger merger;
  private Scheduler scheduler;


  public TilesServiceImpl(TilesServicesApiManager apiManager, TileListMerger merger,
      Scheduler scheduler) {
    this.apiManager = apiManager;
    this.merger = merger;
    this.scheduler = scheduler;
  }

  @Override public final void loadTiles(TileRequest request,
      ServiceCallback<List<DynamicTileData>> serviceCallback) {

    // The map runs before observeOn, so merging happens on the thread that emits the response and
    // only delivery switches to the scheduler; an exception thrown while merging reaches the
    // ErrorCallback.
    apiManager.fetchTiles(request)
        .map(new TilesMapper(this, request))
        .observeOn(scheduler)
        .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }

  @Override
  public final void loadStbTiles(TileRequest request, ServiceCallback<List<DynamicTileData>> serviceCallback) {
    apiManager.fetchStbTiles(request)
            .map(new StbTilesMapper(this, request))
            .observeOn(scheduler)
            .subscribe(new SuccessCallback<>(serviceCallback), new ErrorCallback<>(serviceCallback));
  }
}
