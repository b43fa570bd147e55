package com.welravel.android.skyplus.component.stb.service;

/**
 * <p>The class SkyCmService implements the service SkyCM, whose events are ignored.</p>
 * 
 */
public final class SkyCmService extends UpnpService {

    /**
     * Nothing is subscribed. Connecting sets state 2 at once, and disconnecting sets it back to 0.
     */
    @Override
    protected void onConnect() {
        state = 2;
    }

    @Override
    public void onResult(String data) {

    }

    @Override
    protected void onDisconnect() {
        state = 0;
    }

}
