/*
 * Two constants, LINEAR and ON_DEMAND, with no behaviour attached.
 */
package com.welravel.android.skyplus.app_core.a;

public enum ViewType
{
    LINEAR,
    ON_DEMAND
}
