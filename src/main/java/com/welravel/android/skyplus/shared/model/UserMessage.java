/*
 * Catalogue of user-facing messages, each built with a Severity and either literal text or an
 * Android string resource id. getText returns the stored text, which UserMessageState shows and
 * logs.
 */
package com.welravel.android.skyplus.shared.model;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.SkyPlusApplication;

public enum UserMessage {

    /**
     * NO_MESSAGE is the value UserMessageState treats as no warning set, and
     * SharedState.hasUserWarning compares against it.
     */
    NO_MESSAGE (Severity.INFO, ""),
    USERNAME_EMPTY(Severity.ERROR, "Username is empty"),
    PASSWORD_EMPTY(Severity.ERROR, "Password is empty"),
    UNEXPECTED_ERROR(Severity.ERROR, "There has been an unexpected error"),
    UPNP_DELETION_FAILED(Severity.ERROR, "It was not possible to complete the request at this time."),
    UPNP_SUBSCRIPTION_FAILED(Severity.ERROR,
            "It was not possible to establish a subscription to this device"),
    /**
     * Resource-based constants resolve their text in the constructor, when the enum class is first
     * initialised, through the application context.
     */
    STB_NO_LONGER_CONNECTED(Severity.ERROR,  R.string.stb_no_longer_connected),
    UPNP_NO_WIFI(Severity.ERROR, "No WiFi -- Your Sky+HD box has been disconnected"),
    UPNP_PLANNER_DOWNLOAD_FAILED(Severity.ERROR,
            "An error has occurred. Please try again."),
    UPNP_UPDATE_FAILED(Severity.ERROR, "An error has occurred. Please try again."),
    UPNP_CANNOT_DELETE_WATCHING(Severity.ERROR,
            "You can't delete a programme you are currently watching."),
    UPNP_BOOKING_FAILED(Severity.ERROR, "An error occurred while attempting to make this booking"),
    UPNP_MEDIA_GENERIC_ERROR(Severity.ERROR, "An error has occurred. Please try again."),
    UPNP_MEDIA_ACTION_FAILED(Severity.WARN,
            "This action isn't currently possible"),
    ALREADY_WATCHING_CHANNEL(Severity.WARN,
            "You are already watching this channel"),
    /**
     * These also read resources during enum initialisation. If getAppContext returns null at that
     * point, initialisation throws, and no constant of this enum can be used.
     */
    LOGIN_INVALID_CREDENTAILS(Severity.ERROR, R.string.error_invalid_credentials),
    LOGIN_BAD_CONNECTION(Severity.ERROR, R.string.error_bad_connection),
    SERIES_LINK_AVAILABLE(Severity.ERROR, "series link is supported by user"),
    SERIES_LINK_NOT_AVAILABLE(Severity.ERROR, "series link not supported by user"),
    SKYPLUS_NOT_AVAILABLE(Severity.ERROR, "Sky Plus is not available at this time, please try later") ,
    UPNP_DIRECT_RECORDING_FAILED (Severity.ERROR, "Direct recording failed"),
    UPNP_DIRECT_RECORDING_CANNOT_PROCESS (Severity.ERROR, "Direct recording can not be processed now"),
    UPNP_DIRECT_RECORDING_CONFLICT( Severity.ERROR, "Recording failed due to conflict"),
    UPNP_DIRECT_RECORDING_PROTECTED_CONTENTS( Severity.ERROR, "Recording failed; protected contents"),
    UPNP_DIRECT_RECORDING_TOO_MANY_RECORD_SCHEDULES( Severity.ERROR, "Recording failed; too many schedules"),

    UPNP_PDL_DOWNLOAD_FAILED (Severity.ERROR, "Download failed"),
    UPNP_PDL_DOWNLOAD_CANNOT_PROCESS (Severity.ERROR, "Download can not be processed now"),
    UPNP_PDL_DOWNLOAD_CONFLICT( Severity.ERROR, "Download failed due to conflict"),
    UPNP_PDL_DOWNLOAD_PROTECTED_CONTENTS( Severity.ERROR, "Download failed; protected contents"),
    UPNP_PDL_DOWNLOAD_TOO_MANY_RECORD_SCHEDULES( Severity.ERROR, "Download failed; too many schedules"),

    UPNP_DIRECT_SERIES_LINK_OFF_ACTION_FAILED( Severity.ERROR, "Failed to remove series link"),
    UPNP_DIRECT_SERIES_LINK_ON_ACTION_FAILED( Severity.ERROR, "Failed to add series link"),
    UPNP_DIRECT_SERIES_LINK_OFF_NO_SUCH_ITEM( Severity.ERROR, "No matching recording item exists"),
    UPNP_DIRECT_SERIES_LINK_CANNOT_PROCESS( Severity.ERROR, "Timed out processing the request"),

    /**
     * The semicolon ends the constant list; new constants go before it and may use either
     * constructor.
     */
    UPNP_USERPIN_BLOCKED(Severity.ERROR, "Your Sky TV PIN has been blocked for 10 minutes");

    /**
     * Package-private and non-final; set by whichever constructor built the constant.
     */
    String text;
    UserMessage(Severity severity, String text) {
        this.text = text;
    }

    /**
     * binding is a string resource id, such as R.string.error_bad_connection, read with
     * Resources.getString.
     */
    UserMessage(Severity severity, int binding) {
        final Context context = SkyPlusApplication.getAppContext();
        final Resources resources = context.getResources();
        this.text = resources.getString(binding);
    }

    public final String getText() {
        return this.text;
    }

}
