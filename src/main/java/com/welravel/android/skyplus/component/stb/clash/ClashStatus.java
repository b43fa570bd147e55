package com.welravel.android.skyplus.component.stb.clash;

/**
 * ClashGroup.setStatus accepts all four values, and a null status throws.
 */
public enum ClashStatus
{
    CLASH_WAITING,

    // user needs to press resolve 
    CLASH_RESOLVE,

    CLASH_BUSY,

    /**
     * Only this value makes ClashGroup.isResolved return true.
     */
    CLASH_RESOLVED,

}
