/*
 * DigestSubscriber notifies this when a digest refresh completes without error.
 */
package com.welravel.android.skyplus.component.digest;

public interface DigestCallback {

    void onComplete();

}
