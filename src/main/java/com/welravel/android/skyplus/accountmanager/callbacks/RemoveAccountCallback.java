package com.welravel.android.skyplus.accountmanager.callbacks;

/**
 * Reports whether an account removal request completed.
 */
public interface RemoveAccountCallback {
    void accountRemoveRequestCompleted(boolean completed);
}
