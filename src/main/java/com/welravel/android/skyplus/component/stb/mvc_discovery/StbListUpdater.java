/*
 * Rebuilds the discovery view's box list from its model each time it runs. It clears all rows
 * first. With no network it shows a no-WiFi empty state and stops; otherwise it updates the
 * searching state and list visibility, then inflates one row per model index. Available boxes get
 * a compact row whose click opens a detected-box dialog. Other boxes get a full row with a display
 * name, card number, tick and settings button, and are registered with addDevice. Each row carries
 * a StbDeviceTag so click listeners can tell which box was chosen.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

final class StbListUpdater implements java.lang.Runnable {
    private StbDiscoveryView stbDiscoveryView;

    StbListUpdater(StbDiscoveryView stbDiscoveryView) {
        this.stbDiscoveryView = stbDiscoveryView;
    }

    public final void run() {
        // Clearing first makes each run replace the rows rather than append to them, including
        // when the no-network branch returns early.
        stbDiscoveryView.stbListLayout.removeAllViews();
        if(!stbDiscoveryView.isNetworkAvailable()) {
            stbDiscoveryView.stbListLayout.setVisibility(View.GONE);
            stbDiscoveryView.emptyView.setVisibility(View.VISIBLE);
            stbDiscoveryView.searchProgressBar.setVisibility(View.GONE);
            stbDiscoveryView.connectionState.setText("No WiFi Connection");
            return;
        } else {
            stbDiscoveryView.updateSearchingState();
        }
        // The loop bound comes from getSelectedIndex, so rows are built for indexes 0 through that
        // value minus one; a value of 0 or less builds no rows.
        int count = stbDiscoveryView.model.getSelectedIndex();
        stbDiscoveryView.updateListVisibility(count);
        View childView = null;
        for (int i = 0; i < count; i++) {
            if (stbDiscoveryView.model.isStbAvailable(i)) {
                childView = stbDiscoveryView.inflater.inflate(R.layout.stb_q_item, stbDiscoveryView.stbListLayout, false);
                // Both branches fill the tag the same way, deviceName from getStbIdAt and deviceId
                // from getStbName, so tag readers see the same pairing for either row type.
                StbDeviceTag tag = new StbDeviceTag(stbDiscoveryView);
                tag.deviceName = stbDiscoveryView.model.getStbIdAt(i);
                tag.deviceId = stbDiscoveryView.model.getStbName(i);
                childView.setTag(tag);
                stbDiscoveryView.stbListLayout.addView(childView);
                View deviceItem = childView.findViewById(R.id.stb_q_device_item);
                // Each row gets its own dialog listener bound to the support fragment manager; the
                // cast requires the view's activity to be a FragmentActivity.
                deviceItem.setOnClickListener(new DetectedBoxDialogListener(stbDiscoveryView, ((FragmentActivity)stbDiscoveryView.activity).getSupportFragmentManager()));
            } else {
                childView = stbDiscoveryView.inflater.inflate(R.layout.stb_item, stbDiscoveryView.stbListLayout, false);
                final String childId = stbDiscoveryView.model.getStbName(i);

                StbDeviceTag tag = new StbDeviceTag(stbDiscoveryView);
                tag.deviceName = stbDiscoveryView.model.getStbIdAt(i);
                tag.deviceId = stbDiscoveryView.model.getStbName(i);

                childView.setTag(tag);

                // The stored box name is looked up by getStbName; when none is stored, the row
                // shows getStbIdAt instead.
                final String USERFACINGSTBNAME = AppHelper.getBoxName(stbDiscoveryView.model.getStbName(i));
                TextView numberView = (TextView) childView.findViewById(R.id.stb_item_model_description);
                numberView.setText(USERFACINGSTBNAME != null ? USERFACINGSTBNAME : stbDiscoveryView.model.getStbIdAt(i));

                numberView = (TextView) childView.findViewById(R.id.stb_item_number);
                // The card-number text is the string resource followed directly by getStbName,
                // with no separator added here.
                numberView.setText(stbDiscoveryView.activity.getString(R.string.settings_with_card_number) + stbDiscoveryView.model.getStbName(i));

                boolean ticked = stbDiscoveryView.model.isAvailableStb(childId);
                View tickView = childView.findViewById(R.id.stb_item_tick);
                // INVISIBLE rather than GONE keeps the tick's space, so rows stay aligned whether
                // or not they are ticked.
                tickView.setVisibility(ticked ? View.VISIBLE : View.INVISIBLE);

                stbDiscoveryView.stbListLayout.addView(childView);
                View deviceItem = childView.findViewById(R.id.stb_device_item);
                deviceItem.setOnClickListener(stbDiscoveryView.listListener);

                ImageButton settings = (ImageButton) childView.findViewById(R.id.stb_item_settings);
                // The settings button gets the same tag as its row, so the shared
                // feedsClickListener can identify the box that was tapped.
                settings.setTag(tag);
                settings.setOnClickListener(stbDiscoveryView.feedsClickListener);

                // Only rows built in this branch are passed to addDevice; available boxes in the
                // other branch are not.
                stbDiscoveryView.addDevice(childId);
            }
        }
    }
}
