package com.welravel.android.skyplus.actionbar;

import android.content.Intent;
import android.view.View;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.component.stb.mvc_connectandsync.StbConnectAndSyncActivity;
import com.welravel.android.skyplus.component.stb.mvc_discovery.StbDiscoveryModel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

/**
 * Turns the chosen spinner entry back into a serial, points the discovery model at that box, and
 * opens the connect-and-sync screen for boxes that are not available.
 */
final class BoxSelectionListener implements IcsAdapterView.OnItemSelectedListener {
    private ActionBarManager actionBarManager;

    BoxSelectionListener(ActionBarManager actionBarManager) {
        this.actionBarManager = actionBarManager;
    }

	@Override
	public void onItemSelected(final IcsAdapterView<?> parent, final View view,
							   final int position, final long id) {
		String boxName, serial, boxAppendText;
		int appendPosition;
		// Get the text of the STB
		serial = (String)parent.getItemAtPosition(position);
		// A null entry skips the stripping, and null is passed on as the serial.
		if (serial != null) {
			// Keep only the part after the serial prefix text
			boxAppendText = this.actionBarManager.activity.getResources().getString(R.string.box_serial_append_text);
			// Everything up to and including the append text is dropped. For example, with append
			// text "#", "Box #42" becomes "42". If the text is absent, the entry is kept whole.
			appendPosition = serial.indexOf(boxAppendText);
			if (appendPosition != -1) {
				serial = serial.substring(boxAppendText.length()+appendPosition, serial.length());
			}
		}
		final StbDiscoveryModel stbDiscoveryModel = Suggestion.getAppComponent().getDiscovery();
		// Get the box name associated with the serial
		boxName = AppHelper.getBoxNameByKey(serial);
		// Fall back to the serial if there is no match
		if (boxName == null) {
			boxName = serial;
		}
		// Set the state of the stb discovery model so that connection can be made
		stbDiscoveryModel.stopSearch();
		stbDiscoveryModel.setConnected(true);
		stbDiscoveryModel.setFriendlyName(boxName);
		// If the selected box is not an available STB
		if(!stbDiscoveryModel.isAvailableStb(serial))	{
			// Launch the connect and sync activity
			final Intent intent = new Intent(actionBarManager.getActionBarCompat().getThemedContext(), StbConnectAndSyncActivity.class);
			actionBarManager.getActionBarCompat().getThemedContext().startActivity(intent);
		}
    }

    @Override
	public void onNothingSelected(final IcsAdapterView<?> arg) {
	}
}
