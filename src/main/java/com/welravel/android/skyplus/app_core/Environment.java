package com.welravel.android.skyplus.app_core;

/**
 * UrlManager assigns URLs only for PROD and STAGE. AUTOMATION leaves them null.
 */
public enum Environment {
    PROD,
    STAGE,
    AUTOMATION
}
