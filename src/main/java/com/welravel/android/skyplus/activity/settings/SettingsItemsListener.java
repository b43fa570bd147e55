/*
 * Told when the settings list has been rebuilt. SettingsPresenter implements it to refresh the
 * adapter.
 */
package com.welravel.android.skyplus.activity.settings;

import java.util.List;

public interface SettingsItemsListener {

    void onItemsChanged(List<SettingsItem> items);

}
