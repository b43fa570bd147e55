package com.welravel.android.skyplus.shared.guide;

/**
 * Time slot names
 * 
 */
public enum TimeSlot
{
    /**
     * current time slot
     */
    NOW,
    /**
     * next time slot
     */
    NEXT,
    /**
     * later time slot
     */
    LATER

}
