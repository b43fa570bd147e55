package com.welravel.android.skyplus.helpers;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.StringPair;
import com.welravel.android.skyplus.activity.GenreListActivity;
import com.welravel.android.skyplus.component.mediaremote.MediaRemoteModel;
import com.welravel.android.skyplus.component.stb.pvrplanner.StbPlannerModel;
import com.welravel.tvservices.ondemand.BaseEPGAssetItem;
import com.welravel.tvservices.ondemand.EPGAssetDetails;
import com.welravel.tvservices.ondemand.EPGAssetItemCollection;
import com.welravel.tvservices.ondemand.EPGAssetMediaType;

import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Class that provided simple Utilities.
 */
public class SkyPlusUtils {

    private static final String TAG = SkyPlusUtils.class.getSimpleName();

    /**
     * Read a raw resource and return it as a string.
     *
     * @param id the Android resource id
     * @return the raw resource as a string.
     */
    public static String readRawResource(int id) {
        // Returns null when the resource cannot be opened or read; the exception is only printed.
        // The buffer is sized from available() and filled by one read, then decoded with the
        // platform default charset.
        String result = null;
        InputStream is = null;
        try {
            is = SkyPlusApplication.getAppContext().getResources().openRawResource(id);
            byte[] b = new byte[is.available()];
            is.read(b);
            result = new String(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Read a stream and return it as a string.
     *
     * @param is the stream
     * @return the stream as a string.
     */
    public static String readStream(InputStream is) {
        // "\\A" matches only at the start of input, so next() returns the whole stream as one
        // token. An empty stream gives "". The stream is not closed here.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        return result;
    }

    /**
     * Read an asset and return it as a string.
     *
     * @param assetPath the asset path
     * @return the asset as a string.
     */
    public static String readAsset(String assetPath) {
        // Returns null on any failure, after logging it. The buffer is sized from available() and
        // decoded with the platform default charset.
        AssetManager assetManager = SkyPlusApplication.getAppContext().getAssets();
        String result = null;
        try {
            InputStream is = assetManager.open(assetPath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer);
        } catch (Exception e) {
            Log.e(TAG, "Something went terribly wrong...: " + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Prepends a box serial with the box serial prefix text.
     *
     * @param serial  the serial to append to
     * @param context the context
     * @return the serial with the prefix text in front.
     */
    public static String prependBoxSerial(String serial, Context context) {
        // A null serial is returned unchanged. Otherwise the box_serial_append_text string
        // resource is put in front of it.
        if (serial != null) {
            StringBuilder strBuff = new StringBuilder(serial);
            strBuff.insert(0, context.getResources().getString(R.string.box_serial_append_text));
            serial = strBuff.toString();
        }
        return serial;
    }

    /**
     * Normalize's the serial number of some IP boxes.
     *
     * @param serial the serial number
     * @param aEpgId the epg id
     * @return the normalized serial number.
     */
    public static String normalizeSerial(String serial, String aEpgId) {
        // Only the exact serial "-1" is replaced, and only when an epg id is present. \W strips
        // everything except letters, digits and underscore, so "ABC-12.x" becomes "abc12x".
        if ((serial != null) && (aEpgId != null) && serial.equals("-1")) {
            /**
             * If the serial number is reported as "-1", use the epg Id instead, stripping non-word characters and going lower case
             */
            serial = aEpgId.replaceAll("\\W", "").toLowerCase();
        }
        return serial;
    }

    /**
     * Gets the first media URII.
     *
     * @param asset the EPG asset
     * @return the URI of the media
     */
    public static URI getFirstMediaUri(BaseEPGAssetItem asset) {
        // The asset must not be null. Only the first media entry is looked at, and a relative or
        // missing URI gives null rather than falling through to later entries.
        List<EPGAssetMediaType> assetMediaList = null;
        if (asset.getMedia() != null) {
            assetMediaList = asset.getMedia();
        }
        if (assetMediaList != null && assetMediaList.size() > 0) {
            EPGAssetMediaType assetMedia = assetMediaList.get(0);
            if (assetMedia != null && assetMedia.getUri() != null && assetMedia.getUri().isAbsolute()) {
                return assetMedia.getUri();
            }
        }
        return null;
    }

    /**
     * Shows a planner sync notification while the planner sync is in progress.
     *
     * @param context        the context
     * @param NOTIFICATION_ID the notification id
     */
    public static void showPlannerSyncNotification(Context context, int NOTIFICATION_ID) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.sky_logo)
                .setContentTitle(context.getResources().getString(R.string.app_label))
                .setContentText("Planner sync in-progress");

        // The back stack is built from GenreListActivity's declared parents, so Back from the
        // opened screen walks up that hierarchy. FLAG_UPDATE_CURRENT lets a repeated call reuse
        // the same pending intent and refresh its extras.
        Intent resultIntent = new Intent(context, GenreListActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(GenreListActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id 2010 must stay equal to the one cancelled in cancelPlannerSyncNotification.
        notificationManager.notify(2010, builder.build());
    }

    /**
     * Checks if the STB is ready.
     *
     * @return true, if the STB is ready
     */
    public static boolean isStbReady() {
        // Without an STB product this is always false. && short-circuits, so isFetchAvailable is
        // only asked when updateConnectionState returns true.
        StbPlannerModel stbPlannerModel = Suggestion.getAppComponent().getStbCommands();
        if (stbPlannerModel != null) { // the STB product is present
            return (stbPlannerModel.updateConnectionState() && !stbPlannerModel.isFetchAvailable());
        } else {
            return false;
        }
    }

    /**
     * Return whether the sky service package is installed
     *
     * @param context     the context
     * @return true, if the sky service package is installed
     */
    public static boolean isSkyServiceInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean productInstalled;
        try {
            // Absence shows up only as NameNotFoundException. The returned info is discarded,
            // because this is a presence check.
            packageManager.getPackageInfo("com.welravel.skyservice", PackageManager.GET_ACTIVITIES);
            productInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            productInstalled = false;
        }
        return productInstalled;
    }

    /**
     * Returns true if the Entitlements contain Movies package
     *
     * @param entitlementList the list of entitlements
     * @return true if the movies package is present
     */
    public static boolean hasMoviesPackage(List<String> entitlementList) {
        // True when HPMOVIES or HPSTORE is present. HPBOXSETS together with APP_TVBOXSETS_AZ or
        // APP_TVBOXSETS_AZ2 forces false. A null list gives false. For example, [HPMOVIES,
        // HPBOXSETS] gives true, and [HPMOVIES, HPBOXSETS, APP_TVBOXSETS_AZ] gives false.
        boolean hasPackage = false;
        boolean hasAZ = false;
        // first check for movies
        if (entitlementList != null) {
            if (entitlementList.contains("HPMOVIES") || entitlementList.contains("HPSTORE")) {
                hasPackage = true;
            }
            // check for box sets
            hasAZ = false;
            if (entitlementList != null && entitlementList.contains("HPBOXSETS")) {
                hasAZ = true;
            }
            // now check for A_Z entitlement
            if (hasAZ && (entitlementList.contains("APP_TVBOXSETS_AZ") || entitlementList.contains("APP_TVBOXSETS_AZ2"))) {
                hasPackage = false;
            }
        }
        return hasPackage;
    }

    /**
     * Gets the stored STB device info.
     *
     * @return string
     */
    public static String getStbDeviceInfo() {
        // Null when nothing has been stored under "stb_device_info".
        String stbDeviceInfoString = Suggestion.getAppComponent().getDataModel().getStringPreference("stb_device_info", null);

        return stbDeviceInfoString;
    }


    /**
     * Splits through splitCamelCase string on the basis of Uppercase.
     *
     * @return string
     */
    public static String splitCamelCase(String s) {
        if (s != null) {
            // The three zero-width alternatives split before the last capital of an acronym that
            // starts a word, before a capital that follows a non-capital, and after a letter that
            // precedes a non-letter. "HTMLParser" becomes "HTML Parser", and "channel4HD" becomes
            // "channel 4 HD".
            String regex = String.format("%s|%s|%s",
                    "(?<=[A-Z])(?=[A-Z][a-z])",
                    "(?<=[^A-Z])(?=[A-Z])",
                    "(?<=[A-Za-z])(?=[^A-Za-z])"
            );
            return s.replaceAll(regex, " ");
        }
        return null;
    }

    /**
     * Gets the multi asset URI.
     *
     * @param asset the asset
     * @return the first media
     */
    public static URI getMultiAssetUri(BaseEPGAssetItem asset) {
        // The asset must be an EPGAssetItemCollection, or the cast throws. A URI is returned only
        // when the collection has at least two assets, and it is taken from the first asset's
        // first media entry.
        List<EPGAssetDetails> assetMediaList = ((EPGAssetItemCollection) asset).getAssets();
        if (assetMediaList != null && assetMediaList.size() > 1) {
            EPGAssetDetails firstAsset = assetMediaList.get(0);
            return getFirstMediaUri(firstAsset);
        }
        return null;
    }

    /**
     * Cancel planner sync notification on completing syncing.
     *
     * @param context        the context
     * @param NOTIFICATION_ID the notification id
     */
    public static void cancelPlannerSyncNotification(Context context, int NOTIFICATION_ID) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must match the id 2010 posted in showPlannerSyncNotification.
        notificationManager.cancel(2010);
    }

    /**
     * Is package installed.
     *
     * @param packageName the package name
     * @param context     the context
     * @return true, if the package is installed
     */
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        boolean productInstalled;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            productInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            productInstalled = false;
        }
        return productInstalled;
    }

    /**
     * Get the number of media remotes linked to the box.
     *
     * @return the number of media remotes linked to the STB
     */
    public static int getMediaRemoteCount() {
        MediaRemoteModel model = Suggestion.getAppComponent().getCore();
        // 0 when no media remote model exists.
        return (model != null ? model.getLinkedRemoteCount() : 0);
    }

    /**
     * Is kids channel.
     *
     * @param epgCode the epg code
     * @return true, if is kids channel
     */
    @SuppressLint("DefaultLocale")
    public static boolean isKidsChannel(String epgCode) {
        boolean result = false;
        // kids channels
        List<String> kidsChannels = Arrays.asList("bbc", "cbeebies", "s4c");
        // kids channel code checking
        if (epgCode != null) {
            // The match is a case-insensitive substring test, so any code containing "bbc",
            // "cbeebies" or "s4c" counts. "BBC1" becomes "bbc1" and matches. toLowerCase uses the
            // device locale.
            String epgCodeToLowerCase = epgCode.toLowerCase();
            for (String channel : kidsChannels) {
                if (epgCodeToLowerCase.contains(channel)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Return the name of the connected media remote
     *
     * @return the name of the media remote
     */
    public static String getMediaRemoteName() {
        MediaRemoteModel model = Suggestion.getAppComponent().getCore();
        // Null when no media remote model exists.
        return (model != null ? model.getName() : null);
    }

    /**
     * Convert the Hex channel ID to Decimal
     *
     * @param channelIdHex the hex channel id
     * @return the decimal channel id
     */
    public static String convertHexIdToDecimal(String channelIdHex) {
        String channelIdDec = null;
        if (null != channelIdHex) {
            // Malformed hex in either branch throws NumberFormatException to the caller.
            int xsiIndex = channelIdHex.indexOf("xsi://");
            int oigIndex = channelIdHex.indexOf("oig://");
            // consider if the channel id hex  has xsi:// in it
            if (xsiIndex != -1) {
                int finalIndex = xsiIndex + 6; // splice up the channel number
                String _hacked = channelIdHex.substring(finalIndex, channelIdHex.length());
                _hacked = _hacked.split(";")[0]; //Take only the first part if its comments seperated by semi colon.
                channelIdDec = String.valueOf(Long.valueOf(_hacked, 16).intValue());
            } else { // an oig:// channel


                /// first splice up the channel number
                int finalIndex = oigIndex + 6;
                String _hacked = channelIdHex.substring(finalIndex, channelIdHex.length());
                // decode the channel number into binary, inverse it, add 1 to it and finally parse it as an integer.
                channelIdDec = String.valueOf(Integer.parseInt(Long.toBinaryString(Long.parseLong(_hacked, 16)).replaceAll("0", "x").replaceAll("1", "0").replaceAll("x", "1"), 2) + 1);
            }
        }
        return channelIdDec;
    }

    /**
     * Checks if the device is a special one.
     *
     * @return true, if the device pair info is 4100/50 or 4104/50
     */
    public static boolean isSpecialDevice() {
        StringPair devicePairInfo = Suggestion.getAppComponent().getOnDemandService().getBouquetSelection();
        boolean isS1 = devicePairInfo.equals(new StringPair("4100", "50"));
        boolean isS1a = devicePairInfo.equals(new StringPair("4104", "50"));
        return (isS1 || isS1a);
    }

    /**
     * @return the resource package name retrieved by using android resources system
     */
    public static String getResourcePackageName() {
        // Returns the package name under which R was generated, which need not equal the installed
        // application id.
        return SkyPlusApplication.getAppContext().getResources().getResourcePackageName(R.id.used_for_package_name_retrieval);
    }

    /**
     * Checks if is the photoviewing intro pending.
     *
     * @return true if it is. False if not.
     */
    public static boolean isPhotoviewingIntroPending() {
        // With the false default the intro stays pending until markPhotoviewingIntroSeen writes
        // the same key in "skyplus_preferences".
        boolean photoviewingIntroMessageSeen = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).getBoolean("photoviewingIntroMessageSeen", false);
        return !photoviewingIntroMessageSeen;
    }

    /**
     * Mark photoviewing intro as seen.
     */
    public static void markPhotoviewingIntroSeen() {
        SharedPreferences preferences = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("photoviewingIntroMessageSeen", true);
        // commit() writes synchronously before returning, so a read straight after sees the flag.
        edit.commit();
    }

    /**
     * Mark sky mobile intro as seen.
     */
    public static void markSkyMobileIntroSeen() {
        SharedPreferences preferences = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("skyMobileFeaturesIntroMessageSeen", true);
        edit.commit();
    }

    /**
     * Checks if is the photoviewing grid pending.
     *
     * @return true if it is. False if not.
     */
    public static boolean isPhotoviewingGridPending() {
        // Reads the key written by markPhotoviewingGridSeen. The local name reuses the intro
        // wording, but this is the grid overlay flag.
        boolean photoviewingIntroMessageSeen = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).getBoolean("photoviewingGridOverlaySeen", false);
        return !photoviewingIntroMessageSeen;
    }

    /**
     * Mark photoviewing grid view intro as seen.
     */
    public static void markPhotoviewingGridSeen() {
        SharedPreferences preferences = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("photoviewingGridOverlaySeen", true);
        edit.commit();
    }

    /**
     * Mark a R8 box connection as done.
     */
    public static void markR8BoxConnected() {
        SharedPreferences preferences = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("hasConnectedToR8BoxBefore", true);
        edit.commit();
    }

    /**
     * Marks the photoviewingfirst launch seen boolean.
     */
    public static void markPhotoviewingFirstLaunchSeen() {
        SharedPreferences preferences = Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("photoviewingFirstLaunchMessageSeen", true);
        edit.commit();
    }

    /**
     * Return the SDK version number
     *
     * @return the SDK version number
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * See if the Sky Mobile intro has been seen
     *
     * @return true if the Sky Mobile intro has been seen before
     */
    public static boolean isSkyMobileIntroSeen() {
        // Defaults to false until markSkyMobileIntroSeen writes this key.
        return Suggestion.getApplication().getSharedPreferences("skyplus_preferences", Context.MODE_PRIVATE).getBoolean("skyMobileFeaturesIntroMessageSeen", false);
    }

}
