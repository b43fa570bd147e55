/*
 * Handles the Done action of the friendly-name editor. It hides the keyboard. If the trimmed text
 * passes the activity's validation, it stores the text as the box name for the activity's device
 * id and shows it in the header. Otherwise it returns focus to the name field.
 */
package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import util.log.Logger;
import com.welravel.android.tracking.AppHelper;

final class FriendlyNameEditorActionListener implements TextView.OnEditorActionListener {
    private StbFeedsActivity activity;

    FriendlyNameEditorActionListener(StbFeedsActivity activity) {
        this.activity = activity;
    }

    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Logger.log("Friendly name changed >>>>>");
            activity.hideKeyboard();
            CharSequence newName = v.getText();
                // Validation checks the trimmed text, but the untrimmed text is what gets stored
                // and shown.
                if(newName.toString() != null && activity.isValidFriendlyName(newName.toString().trim())){
                    AppHelper.putBoxName(activity.deviceId, v.getText().toString());
                    // If a name that is blank after trimming passes validation, the header falls
                    // back to the device id instead of showing empty text.
                    activity.headerTitleView.setText( !"".equals(v.getText().toString().trim()) ? v.getText().toString() : activity.deviceId );
                }else{
                    activity.stbFeedFriendlyName.requestFocus();
                }
            // Returning true consumes Done so the default IME handling does not also run; any
            // other action returns false and is left to the system.
            return true;
        }
        return false;
    }
}
