/*
 * Ends the digest chain on the main thread: completion is logged and passed to the callback when
 * one was given, errors are only logged, and items are ignored.
 */
package com.welravel.android.skyplus.component.digest;

import rx.Subscriber;

import util.log.Logger;

final class DigestSubscriber extends Subscriber {

    private DigestCallback callback;

    DigestSubscriber(DigestRefreshComponent component, DigestCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onCompleted() {
        Logger.log("refresh digest oncomplete has been called");
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public final void onNext(Object item) {

    }

    @Override
    public final void onError(Throwable error) {
        // An error ends the stream without onCompleted, so the callback is never told.
        Logger.log("refresh digest onerror " + error.getMessage());
    }

}
