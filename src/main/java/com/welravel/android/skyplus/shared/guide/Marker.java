/*
 * Empty class; ScheduleEntry accepts one and ignores it.
 */
package com.welravel.android.skyplus.shared.guide;

public final class Marker
{

}
