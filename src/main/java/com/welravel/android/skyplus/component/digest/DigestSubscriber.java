package com.welravel.android.skyplus.component.digest;

import b.l;

/**
 * Final step of a refresh: it logs errors and reports completion.
 */
final class DigestSubscriber extends l {

    private DigestCallback callback;

    DigestSubscriber(DigestRefreshComponent component, DigestCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final void a() {
        c.a.a_2.a("refresh digest oncomplete has been called");
        // The callback may be null when the caller does not need to be told.
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public final void a(Object item) {

    }

    /**
     * An error is only logged. onComplete is not called, so a caller waiting on it hears nothing.
     */
    @Override
    public final void a(Throwable error) {
        c.a.a_2.a("refresh digest onerror " + error.getMessage());
    }

}
