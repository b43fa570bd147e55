/*
 * Holds the base and endpoint URLs for one Environment, all set in the constructor and afterwards
 * only read through getters. PROD and STAGE assign literal hosts and then call initEndpoints,
 * which derives endpoint paths from those hosts, so the hosts must be set first. LOCAL points
 * every host at root and calls initEndpoints. It then overwrites the fixed hosts that
 * initEndpoints set, so that they point at root as well.
 */
package com.welravel.android.skyplus.app_core;

public class UrlManager {

    /**
     * Hosts that initEndpoints builds on; epgServices alone feeds most of the derived paths.
     */
    private String epgServices;
    private String secureEpgServices;
    private String customerService;
    private String feedrSearch;

    private String epgStatic;
    private String apps;
    private String searchApi;

    private String imagesMetadata;
    private String paImage;
    private String newChanLogos;
    private String whatsNew;
    private String suggestSearch;

    /**
     * Derived in initEndpoints from epgServices, so each follows that host.
     */
    private String progJson;
    private String classificationHierarchy;
    private String assetList;
    private String assetDetails;
    private String highlights;
    private String channelNowNext;
    private String progJson2;

    private String helpAndSettings;
    private String infoPages;
    private String searchQuery;
    private String metricsHost;

    /**
     * authoriseUrl is derived from skyId; skyId, www and secureSky are hosts set per environment.
     */
    private String authoriseUrl;
    private String skyId;
    private String www;
    private String secureSky;

    /**
     * Assigned only by the PROD and LOCAL cases.
     */
    private String remoteDownload;

    private String altFeedrSearch;

    /**
     * Fixed by initEndpoints, except under LOCAL, which resets both to root.
     */
    private String digest;
    private String lookup;

    public UrlManager(Environment environment) {
        // Passes a null root; only the LOCAL case reads root.
        this(environment, null);
    }

    /**
     * Only PROD, STAGE and LOCAL assign anything. For AUTOMATION every field stays null, and every
     * getter returns null. LOCAL takes every server from root (e.g. "http://127.0.0.1:8080").
     */
    public UrlManager(Environment environment, String root) {
        // A null environment makes this switch throw NullPointerException, since switching on an
        // enum calls its ordinal.
        switch (environment) {
            case PROD:
                epgServices = "http://epg.tv-services.example";
                secureEpgServices = "https://secure-epg.tv-services.example";
                customerService = "https://cs.tv-services.example";
                feedrSearch = "http://feed.search.tv-services.example";
                epgStatic = "http://epgstatic.tv-services.example/epgdata/1.0/";
                skyId = "https://id.tv-services.example/";
                www = "http://www.tv-services.example";
                apps = "http://apps.tv-services.example";
                searchApi = "http://api.search.tv-services.example/";
                secureSky = "https://secure.tv-services.example";
                remoteDownload = "http://epg.tv-services.example/remotedownload/";
                altFeedrSearch = "http://feed.search.tv-services.example";

                // initEndpoints must come after the host assignments because it concatenates them;
                // run earlier, it would build strings such as "null/tvapp/help-and-settings/".
                initEndpoints();
                break;

            //Stage URLs
            case STAGE:
                epgServices = "http://stage-epg.tv-services.example";
                secureEpgServices = "https://stage-secure-epg.tv-services.example";
                customerService = "https://uat.cs.tv-services.example/";
                feedrSearch = "http://api.stage.search.tv-services.example";
                epgStatic = "http://stage-epgstatic.tv-services.example/epgdata/1.0/";
                skyId = "https://demo.id.tv-services.example/";
                www = "http://www.tv-services.example";
                apps = "http://stage.apps.tv-services.example";
                searchApi = "http://api.search.tv-services.example/";
                secureSky = "https://service-app-promo.stage.tv-services.example";
                altFeedrSearch = "http://api.stage.search-alt.tv-services.example";

                initEndpoints();
                break;

            case LOCAL:
                epgServices = secureEpgServices = customerService = feedrSearch = altFeedrSearch = root;
                www = apps = secureSky = root;
                epgStatic = root + "/epgdata/1.0/";
                skyId = searchApi = root + "/";
                remoteDownload = root + "/remotedownload/";
                // initEndpoints runs once the root-based hosts exist, and the lines after it
                // overwrite the fixed hosts it assigned, so the order cannot be swapped.
                initEndpoints();
                imagesMetadata = root + "/pd-image/";
                whatsNew = root + "/whatsnew/full/";
                suggestSearch = root + "/stb?term=%s";
                digest = lookup = root;
                // A host without scheme, like the other environments' metrics host.
                metricsHost = root.replaceFirst("^\\w+://", "");
                break;

            default:
                break;
        }
    }

    /**
     * Builds endpoint URLs by appending fixed paths to hosts the caller has already set and never
     * checks them, so a null host yields a string starting with "null". Besides the fields read by
     * getters, it also builds several local strings.
     */
    private void initEndpoints() {
        // These hosts are the same in every environment that calls initEndpoints.
        imagesMetadata                  = "http://images.metadata.tv-services.example/pd-image/";
        whatsNew                        = "http://whatsnew.epg.tv-services.example/whatsnew/full/";
        suggestSearch                   = "http://suggest.search.tv-services.example/stb?term=%s";
        metricsHost                     = "metrics.tv-services.example";
        digest                          = "http://digest.example";
        lookup                          = "http://lookup.example";

        String resetPasswordBaseUrl         = skyId + "resetpassword/";
        String resetPasswordUrl             = resetPasswordBaseUrl + "tvapp/";
        String forgotUsernameUrl            = skyId + "forgotusername/tvapp/";
        String upgradeUrl                  = www + "/shop/mobileupgrade/";
        // epgStatic ends in "/" in every case of the constructor, so these paths add none of their
        // own.
        paImage                         = epgStatic + "paimage/";
        newChanLogos                    = epgStatic + "newchanlogos/";

        String remoteDownloadStatusUrl       = remoteDownload + "status/";
        String remoteDownloadDownloadUrl       = remoteDownload + "download/";
        String remoteDownloadActivateUrl       = remoteDownload + "activate/";

        String remoteRecordStatusUrl       = epgServices + "api/2.0/rractivation/json/status/";
        String remoteRecordActivationUrl       = epgServices + "api/2.0/rractivation/json/activate/";
        String remoteRecordProgramUrl = epgServices + "api/2.0/prog/json/rr/";
        String remoteSeriesLinkEnabledUrl = epgServices + "api/2.0/rractivation/json/serieslinkenabled/";

        String favouritesUrl = epgServices + "/5.2.2/api/2.1/user/json/favourites/";
        String myRegionsUrl = epgServices + "/5.2.2/api/2.1/regions/json/";
        // epgServices is set without a trailing slash in every case of the constructor, so these
        // paths supply the slash themselves.
        progJson = epgServices + "/5.2.2/api/2.1/prog/json/";
        String onDemandRulesUrl = epgServices + "/5.2.2/api/2.1/ondemand/json/rules/";
        classificationHierarchy = epgServices + "/5.2.2/api/2.1/ondemand/json/classificationhierarchy/";
        assetList = epgServices + "/5.2.2/api/2.1/ondemand/json/assetlist/";
        assetDetails = epgServices + "/5.2.2/api/2.1/ondemand/json/assetdetails/";

        //V2.0
        String region20 = epgServices + "/5.2.2/api/2.0/region/json/";
        progJson2 = epgServices + "/5.2.2/api/2.0/prog/json/";
        String channel20 = epgServices + "/5.2.2/api/2.0/channel/json/";
        highlights = epgServices + "/5.2.2/api/2.0/highlights/";
        // %1$s is a java.util.Formatter positional placeholder for the first format argument, left
        // unfilled here.
        channelNowNext = epgServices + "/5.2.2/api/2.0/channel/json/%1$s/now/nnl/2/";

        helpAndSettings = apps + "/tvapp/help-and-settings/";
        infoPages = apps + "/public/ftp/mvideo/epg/android/tvapp_content_discovery/infopages/";
        // Holds two %s placeholders, filled in order: term first, then sid.
        searchQuery = searchApi + "query.json?term=%s&sid=%s&bto=false&category=tvapp-android";
        authoriseUrl = skyId
                + "authorise/tvapp?response_type=token&client_id=YOUR_CLIENT_ID&redirect_uri=tvapp://auth&appearance=compact";

    }

    public final String getSecureEpgServices() {
        return secureEpgServices;
    }

    /**
     * Base for both the minimum-version service and the AppRedirectUrls redirect paths.
     */
    public final String getSecureSky() {
        return secureSky;
    }

    public final String getEpgServices() {
        return epgServices;
    }

    public final String getFeedrSearch() {
        return feedrSearch;
    }

    public final String getApps() {
        return apps;
    }

    public final String getEpgStatic() {
        return epgStatic;
    }

    public final String getSearchApi() {
        return searchApi;
    }

    public final String getCustomerService() {
        return customerService;
    }

    public final String getImagesMetadata() {
        return imagesMetadata;
    }

    public final String getPaImage() {
        return paImage;
    }

    public final String getNewChanLogos() {
        return newChanLogos;
    }

    public final String getProgJson() {
        return progJson;
    }

    public final String getClassificationHierarchy() {
        return classificationHierarchy;
    }

    public final String getAssetList() {
        return assetList;
    }

    public final String getAssetDetails() {
        return assetDetails;
    }

    public final String getProgJson2() {
        return progJson2;
    }

    public final String getHighlights() {
        return highlights;
    }

    public final String getChannelNowNext() {
        return channelNowNext;
    }

    public final String getWhatsNew() {
        return whatsNew;
    }

    public final String getHelpAndSettings() {
        return helpAndSettings;
    }

    public final String getInfoPages() {
        return infoPages;
    }

    public final String getSuggestSearch() {
        return suggestSearch;
    }

    public final String getSearchQuery() {
        return searchQuery;
    }

    /**
     * A bare host without scheme in every environment that sets it.
     */
    public final String getMetricsHost() {
        return metricsHost;
    }

    public final String getAltFeedrSearch() {
        return altFeedrSearch;
    }

    public final String getAuthoriseUrl() {
        return authoriseUrl;
    }

    public final String getDigest() {
        return digest;
    }

    public final String getLookup() {
        return lookup;
    }
}
