package com.welravel.android.skyplus.component.stb.mvc_discovery;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    private StbFeedsActivity activity;

    SearchTextWatcher(StbFeedsActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after every edit. The whole text is passed to isValidFriendlyName, and its result is
     * ignored.
     */
    public final void afterTextChanged(Editable s) {
        String searchText = s.toString();
        activity.isValidFriendlyName(searchText);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
