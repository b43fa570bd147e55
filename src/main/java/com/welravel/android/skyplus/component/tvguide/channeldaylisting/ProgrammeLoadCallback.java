/*
 * Completes a load started by ProgrammeListModel. On success it stores the result on the model as
 * a read-only list and passes it to the view, with the row nearest the target time. An error
 * leaves the model unchanged.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import com.welravel.android.skyplus.app_core.service.ServiceCallback;

import java.util.Collections;
import java.util.List;

final class ProgrammeLoadCallback implements ServiceCallback {
    private int channelId;
    private ProgrammeListModel model;
    private long targetTime;

    ProgrammeLoadCallback(ProgrammeListModel model, int channelId, long targetTime) {
        this.model = model;
        this.channelId = channelId;
        this.targetTime = targetTime;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess(Object programmes) {
        // Wrapped as unmodifiable, so the list handed to the adapter cannot be changed through it.
        this.model.programmes = Collections.unmodifiableList((List) programmes);
        String.format("model has %s programmes for channel %s", new Object[]{Integer.valueOf(this.model.programmes.size()),
                Integer.valueOf(this.channelId)});
        this.model.callback.showProgrammes(this.model.programmes, this.model.findNearestProgrammeIndex(this.targetTime));
    }
}
