/*
 * Row click handler bound to one position. It forwards to the adapter's listener only for rows
 * with an intent or the sign-out row, so header and custom-layout rows do nothing.
 */
package com.welravel.android.skyplus.activity.settings;

import android.view.View;

final class SettingsRowClickListener implements View.OnClickListener {

    SettingsRowClickListener(SettingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Reads the adapter's current list at click time, so the position must still be in range
        // for the list shown then.
        if (adapter.items.get(position).getIntent() != null ||
                adapter.items.get(position).isSignOut()) {
            adapter.listener.onItemClick(position);
        }
    }

    private SettingsAdapter adapter;

    private int position;
}
