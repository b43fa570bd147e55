/*
 * Inserts the fetched programs into the digest cache; it runs after DigestNonEmptyAction, so a
 * non-empty list is inserted into a cache that was just cleared.
 */
package com.welravel.android.skyplus.component.digest;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;

import java.util.List;

import rx.functions.Action1;

final class DigestUpdateAction implements Action1<List<OTTProgram>> {

    private DigestRefreshComponent component;

    DigestUpdateAction(DigestRefreshComponent component) {
        this.component = component;
    }

    @Override
    public final void call(List<OTTProgram> list) {
        // A response without a digest list stores nothing.
        if (list != null) {
            this.component.callback.insert(list);
        }
    }
}
