package com.welravel.android.skyplus.shared.guide;

/**
 * Details and preferences of a channel
 * 
 */
public final class Settings
{

    /**
     * All arguments are discarded; instances carry no state.
     */
    public Settings(String name, int networkId, int tripleId, int serviceId, int favourite, int lock) {}
}
