/*
 * Base model over a SharedState's user warning: isEnabled reports whether one is set, getTitle
 * returns its text and refresh clears it.
 */
package com.welravel.android.skyplus.component.mvc_base;

import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.skyplus.shared.model.SharedState;

public class SharedBaseModel<T> extends BaseModel<T> {

    protected final SharedState model;

    protected SharedBaseModel(SharedState state) {
        model = state;
    }

    public final boolean isEnabled() {
        return model.hasUserWarning();
    }

    public final void refresh() {
        model.clearUserWarning();
    }

    public final String getTitle() {
        return model.getUserWarningText();
    }
}
