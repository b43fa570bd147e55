/*
 * Presenter that assembles the eight landing-page tiles. load() builds a TileRequest from the
 * on-demand bouquet selection and the screen's column and thumbnail widths, then asks the tiles
 * service for data. The service replies through onSuccess or onError, and both lead to buildTiles,
 * which pairs each data entry by position with a launch target and hands the list to the
 * TilesView. The sixth slot is sports or kids, depending on a boolean in shared preferences that
 * is read afresh on every check.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.ServiceCallback;
import com.welravel.android.skyplus.app_core.service.tiles.TileRequest;
import com.welravel.android.skyplus.app_core.service.tiles.TilesService;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.skyplus.component.newrecommended.NewRecommendedActivity;
import com.welravel.android.skyplus.component.sports.SportsGridActivity;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.PlannerListingsActivity;
import com.welravel.android.skyplus.component.tvguide.TVGuideActivity;
import com.welravel.android.skyplus.component.tvguide.channellistloader.ChannelListLoaderActivity;
import com.welravel.android.skyplus.component.tvguide.nownext.NowNextLaterActivity;
import com.welravel.android.skyplus.helpers.SkyPlusUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;
import util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class LandingPageTilesPresenter implements ServiceCallback {
    private TilesView view;
    private TilesService tileService;
    private Context context;
    private static boolean sportsEnabled = false;

    public LandingPageTilesPresenter(Context context, TilesView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * On failure the locally built defaults stand in, so the grid still gets all eight tiles.
     */
    @Override
    public void onError() {
        this.buildTiles(defaultTiles());
    }

    @Override
    public void onSuccess(Object object) {
        // The payload must be a List of DynamicTileData. The element type is not checked here, so
        // a wrong element type surfaces only when buildTiles reads an entry.
        List<DynamicTileData> tileDataList = (List<DynamicTileData>) object;
        this.buildTiles(tileDataList);
    }

    public void load() {

        // The service is looked up on each load rather than at construction.
        this.tileService = Suggestion.getAppComponent().getTilesService();

        // The default tiles travel with the request, alongside the bouquet pair and the pixel
        // sizes for the current context.
        TileRequest request = new TileRequest(
            Suggestion.getOnDemandService().getBouquetSelection().getFirst(),
            Suggestion.getOnDemandService().getBouquetSelection().getSecond(),
            Suggestion.getColumnWidth(this.context),
            Suggestion.getThumbnailWidth(this.context),
            defaultTiles()
        );

        // With the sports preference on, loadStbTiles is used; otherwise loadTiles is used. Either
        // way this presenter is the callback.
        if (isSportsEnabled()) {
            this.tileService.loadStbTiles(request, this);
        } else {
            this.tileService.loadTiles(request, this);
        }
    }

    /**
     * Positions are fixed: entry i of dynamicTiles always feeds tile i. The list therefore needs
     * at least eight entries in the order defaultTiles produces, or get(i) throws
     * IndexOutOfBoundsException. Entries beyond index 7 are ignored.
     */
    private void buildTiles(List<DynamicTileData> dynamicTiles) {
        ArrayList<Tile> tiles = new ArrayList<Tile>();

        /*
         Tile(0) = tv guide
         Tile(1) = planner
         Tile(2) = catchup
         Tile(3) = tv boxsets
         Tile(4) = new + recommended
         Tile(5) = sports || kids
         Tile(6) = sky movies
         Tile(7) = sky store
        */

        // tv guide
        Intent tvGuideIntent = new Intent(this.context, ChannelListLoaderActivity.class);
        // Both variants open ChannelListLoaderActivity. Only the class name in the toLaunch extra
        // differs: TVGuideActivity on tablets and NowNextLaterActivity otherwise.
        if (DisplayConfig.isTablet) {
            tvGuideIntent.putExtra("toLaunch", TVGuideActivity.class.getName());
        } else {
            tvGuideIntent.putExtra("toLaunch", NowNextLaterActivity.class.getName());
        }
        // Tiles are added in slot order, so each tile's position in the grid matches the slot
        // numbers in the comment above.
        tiles.add(
            AppHelper.createTileFromIntent(
                dynamicTiles.get(0),
                this.context,
                tvGuideIntent
            )
        );

        // planner
        tiles.add(
            AppHelper.createTileFromClass(
                dynamicTiles.get(1),
                this.context,
                getPlannerLaunchActivity()
            )
        );

        // catchup
        tiles.add(
            AppHelper.createTileFromString(
                dynamicTiles.get(2),
                this.context,
                "HPCATCHUP"
            )
        );

        // tv box sets
        tiles.add(
            AppHelper.createTileFromString(
                dynamicTiles.get(3),
                this.context,
                "HPBOXSETS"
            )
        );

        // new + recommended
        tiles.add(
            AppHelper.createTileFromClass(
                dynamicTiles.get(4),
                this.context,
                NewRecommendedActivity.class
            )
        );

        // sports || kids
        if (isSportsEnabled()) { // sports
            // Sports follows the same ChannelListLoaderActivity pattern as the TV guide, with
            // SportsGridActivity named in toLaunch.
            Intent sportsIntent = new Intent(this.context, ChannelListLoaderActivity.class);
            sportsIntent.putExtra("toLaunch", SportsGridActivity.class.getName());
            tiles.add(
                AppHelper.createTileFromIntent(
                    dynamicTiles.get(5),
                    this.context,
                    sportsIntent
                )
            );
        } else { // kids
            // TVBOXSETSKIDS is the same value OnDemandTile checks when choosing
            // KidsOnDemandActivity.
            tiles.add(
                AppHelper.createTileFromString(
                    dynamicTiles.get(5),
                    this.context,
                    "TVBOXSETSKIDS"
                )
            );
        }

        // sky movies
        tiles.add(
            AppHelper.createTileFromString(
                dynamicTiles.get(6),
                this.context,
                "HPMOVIES"
            )
        );

        // sky store
        tiles.add(
            AppHelper.createTileFromString(
                dynamicTiles.get(7),
                this.context,
                "HPSTORE"
            )
        );

        // The view receives a freshly built list on each call.
        this.view.onTilesReceived(tiles);
    }

    /**
     * Chooses the planner tile's target from the connect-and-sync manager at build time:
     * PlannerListingsActivity when the planner is ready, otherwise StbConnectAndSyncActivity.
     * TileClickListener later checks for these same two class names.
     */
    private static Class<?> getPlannerLaunchActivity() {

        Class<?> targetActivityClass =
                Suggestion.getConnectAndSyncManager().isPlannerReady() ?
                        PlannerListingsActivity.class : StbConnectAndSyncActivity.class;
        if (targetActivityClass == PlannerListingsActivity.class) {
            Logger.log("getPlannerLaunchActivity() : returning PlannerListingsActivity.class");
        } else {
            Logger.log("getPlannerLaunchActivity() : returning StbConnectAndSyncActivity.class");
        }
        return targetActivityClass;
    }

    /**
     * Builds the eight fallback entries in slot order. Each is flagged hard-coded and carries a
     * drawable resource name as its image, which TilesAdapter resolves by name rather than loading
     * from a URL.
     */
    private List<DynamicTileData> defaultTiles() {

        // On devices that SkyPlusUtils reports as special, the TV guide and catchup tiles use the
        // _roi variants of their drawable names.
        boolean isSpecialDevice = SkyPlusUtils.isSpecialDevice();

        Resources resources = this.context.getResources();
        List<DynamicTileData> tiles = new ArrayList<DynamicTileData>();

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_tv_guide_tile
                ),
                isSpecialDevice ? "tile_1_roi" : "tile_1",
                true
            )
        );

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_planner_tile
                ),
                "tile_2",
                true
            )
        );

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_catchup_tile
                ),
                isSpecialDevice ? "tile_3_roi" : "tile_3",
                true
            )
        );

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_tvboxsets_tile
                ),
                "tile_4",
                true
            )
        );

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_new_recommended_tile
                ),
                "tile_5",
                true
            )
        );

        // This branch must match the one buildTiles takes for slot 5; both read the same
        // preference, with sports using tile_6 and kids using tile_9.
        if (isSportsEnabled()) { // sports
            tiles.add(
                new DynamicTileData(
                    resources.getString(
                        R.string.landing_page_sports_tile
                    ),
                    "tile_6",
                    true
                )
            );
        } else { // kids
            tiles.add(
                new DynamicTileData(
                    resources.getString(
                        R.string.landing_page_kids_tile
                    ),
                    "tile_9",
                    true
                )
            );
        }

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_skymovies_tile
                ),
                "tile_7",
                true
            )
        );

        tiles.add(
            new DynamicTileData(
                resources.getString(
                    R.string.landing_page_skystore_tile
                ),
                "tile_8",
                true
            )
        );

        return tiles;
    }

    /**
     * Reads the sports flag from the app-wide SETTINGS_TILE_CONFIG_PREFERENCE file through the
     * application context. A missing key counts as false, so kids is the default.
     */
    private boolean isSportsEnabled() {

        SharedPreferences sportsSharedPreferences = context.getApplicationContext().getSharedPreferences(
            "SETTINGS_TILE_CONFIG_PREFERENCE",
            Context.MODE_PRIVATE
        );

        return sportsSharedPreferences.getBoolean("sports", false);
    }

}
