/*
 * List operations the presenter drives: load region names, move the tick.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

import java.util.List;

public interface RegionListView {
    public void setTickPosition(int location);
    public void setRegions(List<String> regions);
}
