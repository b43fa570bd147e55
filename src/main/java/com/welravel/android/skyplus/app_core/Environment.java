package com.welravel.android.skyplus.app_core;

/**
 * UrlManager assigns URLs only for PROD, STAGE and LOCAL. AUTOMATION leaves them null. LOCAL puts
 * every server at the one root address of the "server_root" setting.
 */
public enum Environment {
    PROD,
    STAGE,
    AUTOMATION,
    LOCAL
}
