/*
 * Binds the account framework to the app's authenticator; each bind creates a new
 * CustomAuthenticator for this service and returns its binder.
 */
package com.welravel.android.skyplus.accountmanager.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        CustomAuthenticator authenticator = new CustomAuthenticator(this);
        return authenticator.getIBinder();
    }
}
