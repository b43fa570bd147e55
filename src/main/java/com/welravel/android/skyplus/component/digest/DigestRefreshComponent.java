/*
 * Refreshes the digest cache from OTTDigestService through one Rx chain. The response is mapped to
 * its program list, the cache is cleared when that list has entries, and then the list is
 * inserted. onDigestUpdated clears the cache directly.
 */
package com.welravel.android.skyplus.component.digest;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.welravel.android.skyplus.app_core.service.ottdigest.OTTDigestService;
import com.welravel.android.skyplus.component.ottdigest.OttDigestCache;

public final class DigestRefreshComponent implements DigestComponent{

    private final OTTDigestService service;
    /**
     * Package-visible so the chain's action classes can clear and fill the cache.
     */
    final OttDigestCache callback;

    public DigestRefreshComponent(OTTDigestService service, OttDigestCache callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onDigestUpdated() {
        this.callback.clear();
    }

    @Override
    public final void refreshDigest(DigestCallback callback) {
        // Fetch the digest, clear the cache if it has programs, store them, then report on the main thread
        this.service.getDigest().map(new DigestResponseMapper(this)).doOnNext(new DigestNonEmptyAction(this))
                .doOnNext(new DigestUpdateAction(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DigestSubscriber(this, callback));
    }
}
