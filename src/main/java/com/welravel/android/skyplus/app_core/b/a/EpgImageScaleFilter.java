/*
 * Orientation filters that EpgImageScale.findClosest applies when choosing candidate scales.
 */
package com.welravel.android.skyplus.app_core.b.a;

public enum EpgImageScaleFilter
{
    EPGImageScaleFilterNone,
    EPGImageScaleFilterPortrait,
    EPGImageScaleFilterLandscape
}
