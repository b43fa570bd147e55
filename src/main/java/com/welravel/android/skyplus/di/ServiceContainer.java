/*
 * Builds and holds the app's shared services and models in one object. The constructor creates
 * each piece once and passes earlier pieces into later ones, and the getters return those same
 * instances. Construction starts with a SharedState built from the Context, then resolves URLs and
 * builds the EPG sources. It goes on to the planner and Stb models, clash handling and the
 * services from a ServicesFactory, and ends with the search and digest services on one OkHttp
 * client. All fields are final, and an exception in any step leaves the caller with no container.
 */
package com.welravel.android.skyplus.di;

import android.content.Context;
import android.util.DisplayMetrics;

import common.cache.MemoryCache;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.accountmanager.CustomAccountManager;
import com.welravel.android.skyplus.app_core.Environment;
import com.welravel.android.skyplus.app_core.ServicesFactory;
import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.app_core.service.bootstrap.BootstrapService;
import com.welravel.android.skyplus.app_core.service.heroimage.HeroImageRepository;
import com.welravel.android.skyplus.app_core.service.interceptor.HeadersInterceptor;
import com.welravel.android.skyplus.app_core.service.mysky.MySkyMinimumVersionService;
import com.welravel.android.skyplus.app_core.service.ottdigest.OTTDigestService;
import com.welravel.android.skyplus.app_core.service.search.ReconcileService;
import com.welravel.android.skyplus.app_core.service.search.W2WService;
import com.welravel.android.skyplus.app_core.service.tiles.TilesService;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadService;
import com.welravel.android.skyplus.helpers.CacheFactory;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.channel.genre.ImageUrlBuilder;
import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;
import com.welravel.android.skyplus.component.digest.DigestComponent;
import com.welravel.android.skyplus.component.digest.DigestRefreshComponent;
import com.welravel.android.skyplus.component.ottdigest.OttDigestDatabase;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteModel;
import com.welravel.android.skyplus.component.reconcile.ReconcileManager;
import com.welravel.android.skyplus.component.reconcile.Reconciler;
import com.welravel.android.skyplus.component.signin.SignInManager;
import com.welravel.android.skyplus.component.signin.SignInManagerImpl;
import com.welravel.android.skyplus.component.stb.SoapCommandSender;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.clash.ClashController;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerRecordingsQuery;
import com.welravel.android.skyplus.component.stb.planner.mvc_listings.ListingsController;
import com.welravel.android.skyplus.component.stb.planner.grouping.LabelledStackedList;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.component.tvguide.TvGuideModel;
import com.welravel.android.skyplus.shared.errors.DownloadStats;
import com.welravel.android.skyplus.shared.model.DownloadModel;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.model.UserMessageState;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.sources.EPGAssetDetailsSource;
import com.welravel.tvservices.sources.EPGAssetListSource;
import com.welravel.tvservices.sources.EPGClassificationSource;
import com.welravel.tvservices.sources.EPGNewSeriesSource;
import com.welravel.tvservices.sources.EPGProgramSource;
import com.lormerio.IDataFetcher;
import com.lormerio.SkyDisplayMetrics;
import com.lormerio.SkyHandler;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Calling the constructor again creates a new SharedState, database helper and models rather than
 * reusing ones from an earlier container.
 */
public final class ServiceContainer {

    private final EPGProgramSource programSource;
    private final EPGAssetDetailsSource assetDetailsSource;
    private final EPGAssetListSource assetListSource;
    private final EPGClassificationSource classificationSource;
    private final EPGNewSeriesSource newSeriesSource;

    private final TvGuideModel tvGuide;
    private final RecordingCache localStore;

    private final StbChannelModel stbController;
    private final StbPlannerModel stbCommands;
    private final StbSubscriptionManager stbHelper;
    private final SoapCommandSender stbClient;
    private final PlaybackModel stbSession;
    private final SharedState core;
    private final DownloadModel dataModel;

    private final PlannerModel plannerManager;
    private final PlannerStatus plannerScheduler;
    private final PlannerRecordingsQuery planner;
    private final ConnectAndSyncModel connectAndSync;
    private final ListingsController listingsController;
    private final ClashController clashHandler;
    private final ClashManager clashManager;
    private final StbDiscoveryModel discovery;

    private final MediaRemoteModel mediaRemote;
    private final ChannelSelection onDemandService;
    private final SignInManager signInManager;
    private final DigestRefreshComponent contentRecommender;
    private final ReconcileService searchService;
    private final Reconciler suggestionsService;
    private final W2WService searchClient;
    private final EpgServiceClient tvServices;
    private final MemoryCache memoryCache;

    private final MySkyMinimumVersionService mySkyService;
    private final ChannelFavouritesRepository tvServicesApi;
    private final BootstrapService bootstrapService;
    private final TilesService tilesService;

    private final RemoteRecordAndDownloadService tvServicesRepository;

    /**
     * Java runs field initializers before the constructor body, so this is already set when it is
     * passed to SharedState.
     */
    private final DownloadStats sharedHelper = new DownloadStats();
    private final UrlManager urlManager;
    private final ImageUrlBuilder urlHelper;
    private final HeroImageRepository heroImageService;

    /**
     * dataAdapter goes only to SharedState, and env is read only when no server_root preference is
     * set.
     */
    public ServiceContainer(Context context, IDataFetcher dataAdapter, String env) {
        // Only SharedState keeps the user message state; the container has no field for it.
        UserMessageState userMessageState = new UserMessageState(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Nearly every later model takes core. Java will not compile a read of a blank final field
        // by its simple name before it is assigned, so moving any use of core above this line
        // breaks the build.
        this.core = new SharedState(context, userMessageState, sharedHelper, dataAdapter, new SkyDisplayMetrics(metrics),
                new NetworkUtils());
        this.onDemandService = new ChannelSelection(core);
        // Enum valueOf needs the exact constant name. An unknown string throws
        // IllegalArgumentException and null throws NullPointerException, and core and
        // onDemandService are already built by then.
        // The "server_root" setting (e.g. "http://127.0.0.1:8080") puts every server at one root
        // address; unset, env is used.
        final String serverRoot = core.getStringPreference("server_root", null);
        // When server_root is set, the conditional never evaluates Environment.valueOf(env), so an
        // invalid env cannot throw in that case.
        final Environment environment = serverRoot == null ? Environment.valueOf(env) : Environment.LOCAL;
        // serverRoot is passed even when null, which is the case where environment came from env.
        this.urlManager = new UrlManager(environment, serverRoot);
        this.urlHelper = new ImageUrlBuilder(urlManager);
        // Each EPG source receives the URL string returned at this moment. Strings are immutable,
        // so later changes inside urlManager cannot alter the strings the sources were given.
        final String programJson = urlManager.getProgJson();
        this.programSource = new EPGProgramSource(programJson);
        final String assetDetailsUrl = urlManager.getAssetDetails();
        this.assetDetailsSource = new EPGAssetDetailsSource(assetDetailsUrl);
        final String assetListUrl = urlManager.getAssetList();
        this.assetListSource = new EPGAssetListSource(assetListUrl);
        final String classificationUrl = urlManager.getClassificationHierarchy();
        this.classificationSource = new EPGClassificationSource(classificationUrl);
        final String newSeriesUrl = urlManager.getWhatsNew();
        this.newSeriesSource = new EPGNewSeriesSource(newSeriesUrl);
        // Built before plannerManager and dataModel, which both receive this same instance.
        this.localStore = new RecordingCache(context);
        this.tvGuide = new TvGuideModel(core, urlHelper);
        SkyPlusApplication.loadEtags();
        // planner, plannerManager and the digest cache near the end of the constructor all share
        // this one helper.
        final SkyPlusDatabaseHelper databaseHelper = new SkyPlusDatabaseHelper(context);
        this.planner = new PlannerRecordingsQuery(databaseHelper);
        // Takes planner and localStore, so both must exist first.
        this.plannerManager = new PlannerModel(databaseHelper, planner, localStore);
        this.plannerScheduler = new PlannerStatus(plannerManager, core);
        this.stbHelper = new StbSubscriptionManager(core);
        // stbClient takes stbHelper, and stbSession in turn takes stbClient, so this order is
        // fixed.
        this.stbClient = new SoapCommandSender(core, stbHelper);
        this.stbSession = new PlaybackModel(core, stbClient);
        // The instance is discarded; it is created only for its constructor's side effects
        new SkyHandler();
        // Needs plannerManager, core, stbClient and stbHelper. It is then passed to stbController,
        // connectAndSync, discovery, listingsController, clashManager and mediaRemote.
        this.stbCommands = new StbPlannerModel(plannerManager, core, stbClient, stbHelper, context);
        this.stbController = new StbChannelModel(core, stbSession, stbCommands);
        this.connectAndSync = new ConnectAndSyncModel(core, stbHelper, stbCommands, context);
        // Comes after connectAndSync because it takes connectAndSync as an argument.
        this.discovery = new StbDiscoveryModel(core, connectAndSync, stbHelper, stbCommands);
        // The presenter is set as plannerManager's event listener before it is handed to the
        // ListingsController, so filter refreshes reach it from the start.
        LabelledStackedList labelledListPresenter = new LabelledStackedList(plannerManager, planner, plannerScheduler);
        plannerManager.setPlannerEventListener(labelledListPresenter);
        this.listingsController = new ListingsController(core, labelledListPresenter, plannerScheduler, stbCommands, connectAndSync);
        // Shares localStore with plannerManager and stbClient with the Stb models.
        this.dataModel = new DownloadModel(core, localStore, stbClient);
        // ClashManager is wired after construction. It gets stbCommands as its connection,
        // plannerManager a second time through a setter, and stbController, which must already
        // exist.
        this.clashManager = new ClashManager(plannerManager, connectAndSync);
        this.clashManager.setStbConnection(stbCommands);
        this.clashManager.setPlannerRepository(plannerManager);
        this.clashManager.setStbState(stbController);
        // Wraps clashManager, already fully wired, together with urlHelper.
        this.clashHandler = new ClashController(clashManager, urlHelper);
        // Takes the most inputs: clashManager after its setters, plus programSource and
        // onDemandService from earlier in the constructor.
        this.mediaRemote = new MediaRemoteModel(core, stbSession, plannerManager, stbCommands, clashManager,
                urlHelper, programSource, onDemandService);
        // Only created and exposed through a getter; no other step in the constructor receives it.
        this.memoryCache = new MemoryCache();

        // The sizes are 10 MiB (10485760 bytes) and 2 MiB (2097152 bytes), and the L suffix makes
        // each product a long. This cache goes only to ServicesFactory.
        final Cache cache = CacheFactory.createCache(context, 10L * 1024 * 1024, 2L * 1024 * 1024);

        // Logging is fixed to NONE and the scheduler to the Android main thread. Both go, with
        // urlManager and cache, into the one factory that builds the services below.
        final RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        final Scheduler networkConfig = AndroidSchedulers.mainThread();
        final ServicesFactory servicesFactory = new ServicesFactory(urlManager, cache, logLevel, networkConfig);
        // Every service in this group comes from the same factory instance, built from the same
        // four arguments.
        this.tvServices = servicesFactory.getLegacyEpgService();
        this.bootstrapService = servicesFactory.getBootstrapService();
        this.tilesService = servicesFactory.getTilesService();
        this.tvServicesRepository = servicesFactory.getRemoteRecordService();
        this.mySkyService = servicesFactory.getMySkyService();
        this.tvServicesApi = servicesFactory.getChannelFavouritesService();
        this.heroImageService = servicesFactory.getHeroImageService();

        final CustomAccountManager accountManager = new CustomAccountManager(context);
        // Needs tvServices, so it must follow the factory calls.
        this.signInManager = new SignInManagerImpl(accountManager, tvServices, onDemandService);

        // This client is separate from the factory and gets no cache here. searchService, the
        // digest service and searchClient all share it.
        final OkHttpClient client = new OkHttpClient();
        // The interceptor is added before any service receives the client, so it applies to every
        // network request those three services send.
        client.networkInterceptors().add(new HeadersInterceptor("5.5"));

        // searchService and searchClient both use urlManager.getLookup() and this same client.
        this.searchService = new ReconcileService(client, urlManager.getLookup());
        // The digest service and its database cache stay local; only the DigestRefreshComponent
        // that combines them is kept.
        final OTTDigestService digestService = new OTTDigestService(client, urlManager.getDigest());
        final OttDigestDatabase localDigestCache = new OttDigestDatabase(databaseHelper);
        this.contentRecommender = new DigestRefreshComponent(digestService, localDigestCache);
        this.searchClient = new W2WService(client, urlManager.getLookup());
        // Built last because it needs searchService and plannerManager.
        this.suggestionsService = new ReconcileManager(searchService, plannerManager);
    }

    /**
     * Each getter returns the instance built in the constructor; because the fields are final,
     * repeated calls return the same object.
     */
    public EPGAssetListSource getAssetListSource() {
        return assetListSource;
    }

    public EPGAssetDetailsSource getAssetDetailsSource() {
        return assetDetailsSource;
    }

    public EPGProgramSource getProgramSource() {
        return programSource;
    }

    public MySkyMinimumVersionService getMySkyService() {
        return mySkyService;
    }

    public ImageUrlBuilder getUrlHelper() {
        return urlHelper;
    }

    /**
     * Returns the legacy EPG service from the factory, the same object given to signInManager.
     */
    public EpgServiceClient getTvServices() {
        return tvServices;
    }

    /**
     * Returns the channel favourites service built by the factory.
     */
    public ChannelFavouritesRepository getTvServicesApi() {
        return tvServicesApi;
    }

    public HeroImageRepository getHeroImageService() {
        return heroImageService;
    }

    /**
     * The return type is DigestComponent, so callers see that type rather than the
     * DigestRefreshComponent stored in the field.
     */
    public DigestComponent getContentRecommender() {
        return contentRecommender;
    }

    public W2WService getSearchClient() {
        return searchClient;
    }

    /**
     * Returns the ReconcileManager, typed as a Reconciler.
     */
    public Reconciler getSuggestionsService() {
        return suggestionsService;
    }

    /**
     * Returns mediaRemote, the MediaRemoteModel, not the SharedState held in the field named core.
     */
    public MediaRemoteModel getCore() {
        return mediaRemote;
    }

    public TvGuideModel getTvGuide() {
        return tvGuide;
    }

    /**
     * Returns core, the SharedState, not the DownloadModel held in dataModel; getDownloadModel
     * returns that one.
     */
    public SharedState getDataModel() {
        return core;
    }

    public RecordingCache getLocalStore() {
        return localStore;
    }

    public DownloadModel getDownloadModel() {
        return dataModel;
    }

    public StbPlannerModel getStbCommands() {
        return stbCommands;
    }

    public SoapCommandSender getStbClient() {
        return stbClient;
    }

    public StbDiscoveryModel getDiscovery() {
        return discovery;
    }

    public StbSubscriptionManager getStbHelper() {
        return stbHelper;
    }

    public PlaybackModel getStbSession() {
        return stbSession;
    }

    public StbChannelModel getStbController() {
        return stbController;
    }

    public PlannerStatus getPlannerScheduler() {
        return plannerScheduler;
    }

    public PlannerModel getPlannerManager() {
        return plannerManager;
    }

    public ListingsController getListingsController() {
        return listingsController;
    }

    public ConnectAndSyncModel getConnectAndSync() {
        return connectAndSync;
    }

    public ClashManager getClashManager() {
        return clashManager;
    }

    public ClashController getClashHandler() {
        return clashHandler;
    }

    public TilesService getTilesService() {
        return tilesService;
    }

    public BootstrapService getBootstrapService() {
        return bootstrapService;
    }

    public UrlManager getUrlManager() {
        return urlManager;
    }

    public SignInManager getSignInManager() {
        return signInManager;
    }

    public ChannelSelection getOnDemandService() {
        return onDemandService;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    /**
     * Returns the remote record service built by the factory.
     */
    public RemoteRecordAndDownloadService getTvServicesRepository() {
        return tvServicesRepository;
    }

    public EPGNewSeriesSource getNewSeriesSource() {
        return newSeriesSource;
    }

    public EPGClassificationSource getClassificationSource() {
        return classificationSource;
    }
}
