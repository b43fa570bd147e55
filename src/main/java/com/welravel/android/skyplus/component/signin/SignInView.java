/*
 * What the presenter needs from the sign-in screen: closing it and showing a message.
 */
package com.welravel.android.skyplus.component.signin;

public interface SignInView {

    public void close();

    public void showMessage(String message);
}
