/*
 * Runnable that SignInManagerImpl posts 2400 ms after starting sign-in; it cancels the
 * application's resume timer.
 */
package com.welravel.android.skyplus.component.signin;

import com.welravel.android.skyplus.SkyPlusApplication;

final class DelayedSignInAction implements Runnable {

    DelayedSignInAction(SignInManagerImpl signInManager){

    }

    @Override
    public void run() {
        SkyPlusApplication.cancelResumeTimer();
    }
}
