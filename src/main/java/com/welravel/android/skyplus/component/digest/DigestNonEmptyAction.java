/*
 * Clears the digest cache only when the fetched program list has entries, so a null or empty
 * response does not wipe what is cached.
 */
package com.welravel.android.skyplus.component.digest;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;

import java.util.List;

import rx.functions.Action1;

final class DigestNonEmptyAction implements Action1<List<OTTProgram>> {

    private DigestRefreshComponent component;

    DigestNonEmptyAction(DigestRefreshComponent component) {
        this.component = component;
    }

    @Override
    public final void call(List<OTTProgram> list) {
        if (list != null && !list.isEmpty()) {
            this.component.callback.clear();
        }
    }
}
