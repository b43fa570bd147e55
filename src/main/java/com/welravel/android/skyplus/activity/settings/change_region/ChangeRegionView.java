/*
 * Screen calls the presenter makes: scroll list, show region name, mark HD or SD.
 */
package com.welravel.android.skyplus.activity.settings.change_region;

public interface ChangeRegionView {
    public void scrollToRegion(int location);
    public void showRegionName(String newRegion);
    public void setDefinitionSelected(boolean hd, boolean sd);
}
