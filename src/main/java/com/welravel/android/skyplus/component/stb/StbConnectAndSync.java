/*
 * Holds a single shared connect-and-sync run. ConnectAction and ConnectedListener read and write
 * its package-private subscriber and model fields. The observable from connect must be subscribed
 * before release is called, because only ConnectAction sets model.
 */
package com.welravel.android.skyplus.component.stb;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;

import com.welravel.android.skyplus.component.stb.mvc_connectandsync.ConnectAndSyncModel;
import com.welravel.android.skyplus.view.ResultCallback;

final public class StbConnectAndSync {
    static Context context;
    Subscriber<? super Boolean> subscriber;
    ConnectAndSyncModel model;
    final ResultCallback<Void> listener = new ConnectedListener(this);
    private static StbConnectAndSync instance;

    public static StbConnectAndSync getInstance(Context c) {
        // The context is replaced on every call, even when the instance already exists.
        context = c;
        if (instance == null) {
            instance = new StbConnectAndSync();
        }
        return instance;
    }

    public final Observable<Boolean> connect() {
        return Observable.create(new ConnectAction(this));
    }

    public final void release() {
        this.model.removeObserver(this.listener);
        this.model.stopObserving();
    }
}
