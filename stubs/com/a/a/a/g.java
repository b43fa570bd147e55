/*
 * Stand-in for the web-analytics measurement SDK (com.a.a.a.g) that the tracking code calls.
 * The SDK itself is not available; this plain replacement keeps the values the trackers set
 * (props, eVars, events, channel, page name) and writes each hit to the log instead of sending it.
 * Only the members the app calls are here.
 */
package com.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class g {
    private static final String TAG = "Analytics";
    private static g instance;

    private String reportSuiteIds;
    private String trackingServer;
    private String currency;
    private String channel;
    private String pageName;
    private String events;
    private final Map<Integer, String> props = new TreeMap<Integer, String>();
    private final Map<Integer, String> eVars = new TreeMap<Integer, String>();

    private g() {
    }

    /** The shared instance. */
    public static synchronized g a(Context context) {
        if (instance == null) {
            instance = new g();
        }
        return instance;
    }

    /** Configures the report suites and the tracking server. */
    public void a(String reportSuiteIds, String trackingServer) {
        this.reportSuiteIds = reportSuiteIds;
        this.trackingServer = trackingServer;
    }

    /** A configuration switch of the SDK; the stand-in has nothing to switch. */
    public void a(boolean enabled) {
    }

    /** A configuration switch of the SDK; the stand-in has nothing to switch. */
    public void b(boolean enabled) {
    }

    /** Currency code. */
    public void d(String currency) {
        this.currency = currency;
    }

    /** Sets prop n. */
    public void b(int n, String value) {
        props.put(n, value);
    }

    public void setProperty(int n, String value) {
        b(n, value);
    }

    /** Sets eVar n. */
    public void a(int n, String value) {
        eVars.put(n, value);
    }

    public void setVariable(int n, String value) {
        a(n, value);
    }

    /** Channel. */
    public void f(String channel) {
        this.channel = channel;
    }

    /** Page name. */
    public void e(String pageName) {
        this.pageName = pageName;
    }

    /** The comma separated events, or null when none are set. */
    public String j() {
        return events;
    }

    /** Sets the comma separated events. */
    public void g(String events) {
        this.events = events;
    }

    /** Records a page view hit with the current values. */
    public void h() {
        Log.i(TAG, "page view " + describe(pageName));
    }

    /** Records an event-only hit with the current values. */
    public void c(String linkName) {
        Log.i(TAG, "event hit " + describe(linkName));
    }

    /** Clears the values of the hit. */
    public void i() {
        channel = null;
        pageName = null;
        events = null;
        props.clear();
        eVars.clear();
    }

    private String describe(String name) {
        return name + " to " + trackingServer + " [" + reportSuiteIds + "] currency=" + currency
                + " channel=" + channel + " events=" + events + " props=" + props + " eVars=" + eVars;
    }
}
