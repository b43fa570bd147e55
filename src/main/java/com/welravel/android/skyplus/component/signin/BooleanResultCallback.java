/*
 * Receives a single yes-or-no answer, such as whether the signed-in account is mobile enabled.
 */
package com.welravel.android.skyplus.component.signin;

public interface BooleanResultCallback {

    void onResult(boolean enabled);
}
