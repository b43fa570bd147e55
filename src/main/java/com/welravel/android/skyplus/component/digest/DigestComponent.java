/*
 * Contract for refreshing the digest and for reacting once it has been updated.
 */
package com.welravel.android.skyplus.component.digest;

public interface DigestComponent {

    void refreshDigest(DigestCallback callback);

    void onDigestUpdated();
}
