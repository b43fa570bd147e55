/*
 * Builds a new service object on each call from one UrlManager, one OkHttp cache, one Retrofit log
 * level and one Rx scheduler. Each getter takes one base URL from the UrlManager and wraps it in
 * the matching API manager together with the cache and log level. It then wraps that manager in
 * its service together with the scheduler. Nothing is kept between calls, so two calls return two
 * separate instances.
 */
package com.welravel.android.skyplus.app_core;

import rx.Scheduler;

import com.welravel.android.skyplus.app_core.service.bootstrap.BootstrapService;
import com.welravel.android.skyplus.app_core.service.bootstrap.BootstrapServiceImpl;
import com.welravel.android.skyplus.app_core.service.bootstrap.BootstrapServicesApiManager;
import com.welravel.android.skyplus.app_core.service.heroimage.HeroImageRepository;
import com.welravel.android.skyplus.app_core.service.heroimage.HeroImageServicesApiManager;
import com.welravel.android.skyplus.app_core.service.mysky.MySkyMinimumVersionService;
import com.welravel.android.skyplus.app_core.service.mysky.MySkyServiceApiManager;
import com.welravel.android.skyplus.app_core.service.tiles.TileListMerger;
import com.welravel.android.skyplus.app_core.service.tiles.TilesService;
import com.welravel.android.skyplus.app_core.service.tiles.TilesServiceImpl;
import com.welravel.android.skyplus.app_core.service.tiles.TilesServicesApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesEPGServicesApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.app_core.service.tvservices.LegacyEPGServicesApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadEPGServicesApiManager;
import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadService;
import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadServiceImpl;
import com.squareup.okhttp.Cache;

import retrofit.RestAdapter;

public final class ServicesFactory {

    /**
     * Source of every base URL; with an AUTOMATION UrlManager every getter returns null, so each
     * manager is given a null base.
     */
    private final UrlManager urlManager;
    /**
     * One cache instance is passed to every API manager except the bootstrap one.
     */
    private final Cache cache;
    private final RestAdapter.LogLevel logLevel;
    /**
     * The same scheduler instance is handed to every service built here.
     */
    private Scheduler scheduler;

    public ServicesFactory(UrlManager urlManager, Cache cache, RestAdapter.LogLevel logLevel, Scheduler scheduler) {
        this.urlManager = urlManager;
        this.cache = cache;
        this.logLevel = logLevel;
        this.scheduler = scheduler;
    }

    /**
     * Search tiles use the feedrSearch base, and each call also gets its own new TileListMerger.
     */
    public final TilesService getTilesService(){
        return new TilesServiceImpl(new TilesServicesApiManager(
                urlManager.getFeedrSearch(),
                cache,
                logLevel),
                new TileListMerger(), scheduler);

    }

    /**
     * Bootstrap is the only manager given null in place of the shared cache; its base is apps.
     */
    public final BootstrapService getBootstrapService(){
        return new BootstrapServiceImpl(new BootstrapServicesApiManager(
                urlManager.getApps(),
                null,
                logLevel),
                scheduler);
    }

    /**
     * The legacy EPG client uses the plain epgServices base, not the secure one.
     */
    public final EpgServiceClient getLegacyEpgService(){
        return new EpgServiceClient(new LegacyEPGServicesApiManager(
                urlManager.getEpgServices(),
                cache,
                logLevel),
                scheduler);
    }

    /**
     * Uses secureEpgServices, as getChannelFavouritesService does, each through its own manager
     * type.
     */
    public final RemoteRecordAndDownloadService getRemoteRecordService(){
        return new RemoteRecordAndDownloadServiceImpl(new RemoteRecordAndDownloadEPGServicesApiManager(
                urlManager.getSecureEpgServices(),
                cache,
                logLevel),
                scheduler);
    }

    /**
     * Uses secureSky, the same base AppRedirectUrls builds its redirect paths on.
     */
    public final MySkyMinimumVersionService getMySkyService(){
        return new MySkyMinimumVersionService(new MySkyServiceApiManager(
                urlManager.getSecureSky(),
                cache,
                logLevel),
                scheduler);
    }

    public final ChannelFavouritesRepository getChannelFavouritesService(){
        return new ChannelFavouritesRepository(new ChannelFavouritesEPGServicesApiManager(
                urlManager.getSecureEpgServices(),
                cache,
                logLevel),
                scheduler);
    }

    /**
     * Hero images use altFeedrSearch; in PROD it holds the same value as feedrSearch, in STAGE a
     * different host.
     */
    public final HeroImageRepository getHeroImageService(){
        return new HeroImageRepository(new HeroImageServicesApiManager(
                urlManager.getAltFeedrSearch(),
                cache,
                logLevel),
                scheduler);
    }
}
