/*
 * Standby dialog button: sends key code 57344 through the dialog's model when one is set, then
 * dismisses the dialog either way.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.view.View;

final class StandbyClickListener implements View.OnClickListener {
	private StandbyDialogFragment dialog;

	StandbyClickListener(StandbyDialogFragment d) {
		dialog = d;
		
	}
	@Override
	public final void onClick(View v) {
			if(dialog.model != null) {
				dialog.model.sendChannelNumberKey(57344);
			}
			dialog.dismiss();
	}
}
