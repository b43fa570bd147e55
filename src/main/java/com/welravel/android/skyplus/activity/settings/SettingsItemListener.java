/*
 * Receives the position of a clicked settings row. SettingsPresenter implements it.
 */
package com.welravel.android.skyplus.activity.settings;

interface SettingsItemListener {
    void onItemClick(int position);
}
