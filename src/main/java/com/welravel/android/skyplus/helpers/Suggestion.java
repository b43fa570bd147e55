/*
 * Holds a title and source read from a JSON object with keys "t" and "s", and also serves as a
 * static access point for layout helpers and app-wide services. Every service accessor goes
 * through getAppComponent, which lazily caches the SkyPlusApplication and its ServiceContainer in
 * static fields on first use; later calls reuse the cached container for the life of the process.
 * The width helpers derive grid column and thumbnail sizes from the display width. crossFade swaps
 * two views with paired alpha animations, hiding the outgoing one through HideOnStartListener.
 */
package com.welravel.android.skyplus.helpers;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import common.cache.MemoryCache;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.app_core.UrlManager;
import com.welravel.android.skyplus.app_core.service.heroimage.HeroImageRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.ChannelFavouritesRepository;
import com.welravel.android.skyplus.app_core.service.tvservices.EpgServiceClient;
import com.welravel.android.skyplus.app_core.service.tvservices.RemoteRecordAndDownloadService;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteModel;
import com.welravel.android.skyplus.component.signin.SignInManager;
import com.welravel.android.skyplus.component.stb.StbChannelModel;
import com.welravel.android.skyplus.component.stb.clash.ClashController;
import com.welravel.android.skyplus.component.stb.clash.ClashManager;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.android.skyplus.component.stb.playback.PlaybackModel;
import com.welravel.android.skyplus.component.stb.connection.StbSubscriptionManager;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.welravel.android.skyplus.di.ServiceContainer;
import com.welravel.android.skyplus.channel.genre.ImageUrlBuilder;
import com.welravel.android.skyplus.shared.model.SharedState;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.ondemand.a.ChannelSelection;
import com.welravel.tvservices.sources.EPGAssetDetailsSource;
import com.welravel.tvservices.sources.EPGAssetListSource;
import com.welravel.tvservices.sources.EPGClassificationSource;
import com.welravel.tvservices.sources.EPGNewSeriesSource;
import com.welravel.tvservices.sources.EPGProgramSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Suggestion.
 */
public class Suggestion {
    private String tag = getClass().getSimpleName();

    // Construction
    public Suggestion(String json) {
        // On malformed JSON or a missing key the error is logged and the object is still built.
        // Fields not yet read stay null, so title can be set while source stays null if only "s"
        // is missing.
        try {
            JSONObject obj = new JSONObject(json);
            this.title = obj.getString("t");
            this.source = obj.getString("s");
        } catch (JSONException e) {
            Log.e(tag, "Failed to construt new Suggestion from JSON Object: " + e.getMessage());
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(tag, "Attempted to parse null object: " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static EpgServiceClient getTvServiceManager() {
        // Like every service accessor in this class, this delegates to getAppComponent, so the
        // first such call performs the lazy setup of the application and container.
        return getAppComponent().getTvServices();
    }

    public static ChannelFavouritesRepository getTvServiceFacade() {
        return getAppComponent().getTvServicesApi();
    }

    public static HeroImageRepository getHeroImageService() {
        return getAppComponent().getHeroImageService();
    }

    public static StbChannelModel getStbManager() {
        return getAppComponent().getStbController();
    }

    public static int getColumnWidth(Context ctx) {
        // Display width in raw pixels; the padding dimensions below are also converted to pixels.
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int paddingLeftRight = ctx.getResources().getDimensionPixelSize(R.dimen.view_left_right_padding);
        int paddingSpace = ctx.getResources().getDimensionPixelSize(R.dimen.landing_page_grid_padding);

        int width = display.getWidth();
        // Four tablet columns share three gaps plus both side paddings. For example, width 1080,
        // side padding 32 and gap 16 give (1080 - (64 + 48)) / 4 = 242.
        int ip4 = (width - ((paddingLeftRight << 1) + (paddingSpace * 3))) / 4;
        // Two phone columns share one gap, so the same numbers give (1080 - 80) / 2 = 500; integer
        // division drops any remainder.
        int ip2 = (width - ((paddingLeftRight << 1) + paddingSpace)) / 2;
        if (DisplayConfig.isTablet) {
            return ip4;
        }
        return ip2;
    }

    public static void crossFade(View replace, View with, int duration, Animation.AnimationListener afterAnimation) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // replace turns GONE when its fade starts, through a listener that has nothing to forward
        // to.
        animation.setAnimationListener(new HideOnStartListener(null, replace));
        replace.startAnimation(animation);

        // with becomes visible before its fade-in. Both animations start together and last
        // duration milliseconds, and afterAnimation receives only the fade-in's callbacks.
        with.setVisibility(View.VISIBLE);
        animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setAnimationListener(afterAnimation);
        with.startAnimation(animation);
    }

    public static int getThumbnailWidth(Context context) {
        int columnWidth = getColumnWidth(context);
        // Divides the column width by 2.28 and truncates, so a 500 px column gives 219.
        int width = (int) (columnWidth / 2.28);
        return width;
    }

    /**
     * Package-private cache, filled by the first getApplication call.
     */
    static SkyPlusApplication application;

    public static SkyPlusApplication getApplication() {
        if (application == null) {
            // getAppContext must return the SkyPlusApplication instance, or the cast throws
            // ClassCastException.
            application = (SkyPlusApplication) SkyPlusApplication.getAppContext();
        }
        return application;
    }

    static ServiceContainer appComponent;

    public static ServiceContainer getAppComponent() {
        if (appComponent == null) {
            // Called for its side effect of filling the application field; the returned value is
            // not used here.
            getApplication();
            // The value sticks once it is non-null; if it is still null, the next call asks again.
            appComponent = SkyPlusApplication.getAppComponent();
        }
        return appComponent;
    }

    public static SharedState getAccount() {
        return getAppComponent().getDataModel();
    }

    public static ClashManager getClashHandler() {
        return getAppComponent().getClashManager();
    }

    public static RecordingCache getDeviceStore() {
        return getAppComponent().getLocalStore();
    }

    public static ClashController getClashController() {
        return getAppComponent().getClashHandler();
    }

    public static ConnectAndSyncModel getConnectAndSyncManager() {
        return getAppComponent().getConnectAndSync();
    }

    public static StbSubscriptionManager getStbHelper() {
        return getAppComponent().getStbHelper();
    }

    public static StbPlannerModel getStbService() {
        return getAppComponent().getStbCommands();
    }

    public static PlaybackModel getStbDeviceHelper() {
        return getAppComponent().getStbSession();
    }

    public static MediaRemoteModel getMediaRemote() {
        return getAppComponent().getCore();
    }

    public static PlannerModel getPlannerActivityService() {
        return getAppComponent().getPlannerManager();
    }

    public static PlannerStatus getPlannerBlockService() {
        return getAppComponent().getPlannerScheduler();
    }

    public static SignInManager getSignInManager() {
        return getAppComponent().getSignInManager();
    }

    public static UrlManager getUrlManager() {
        return getAppComponent().getUrlManager();
    }

    public static ImageUrlBuilder getAppSettings() {
        return getAppComponent().getUrlHelper();
    }

    public static ChannelSelection getOnDemandService() {
        return getAppComponent().getOnDemandService();
    }

    public static MemoryCache getVideoService() {
        return getAppComponent().getMemoryCache();
    }

    public static RemoteRecordAndDownloadService getTvServicesHelper() {
        return getAppComponent().getTvServicesRepository();
    }

    public static EPGNewSeriesSource getEpgNewSeriesSource() {
        return getAppComponent().getNewSeriesSource();
    }

    public static EPGClassificationSource getEpgClassificationSource() {
        return getAppComponent().getClassificationSource();
    }

    public static EPGAssetListSource getEpgAssetListSource() {
        return getAppComponent().getAssetListSource();
    }

    public static EPGAssetDetailsSource getEpgAssetDetailsSource() {
        return getAppComponent().getAssetDetailsSource();
    }

    public static EPGProgramSource getEpgProgramSource() {
        return getAppComponent().getProgramSource();
    }

    // Title
    private String title;

    /**
     * Null when "t" was missing or the JSON could not be parsed.
     */
    public String getTitle() {
        return this.title;
    }

    // Source
    private String source;

    /**
     * Null when parsing failed before "s" was read.
     */
    public String getSource() {
        return this.source;
    }
}
