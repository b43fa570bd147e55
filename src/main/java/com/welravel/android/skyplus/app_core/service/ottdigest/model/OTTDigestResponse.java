/*
 * Body of the digest call. The ottdigest key fills the list of programs, which stays null if the
 * key is absent.
 */
package com.welravel.android.skyplus.app_core.service.ottdigest.model;

import java.util.List;

public class OTTDigestResponse {

    private List<OTTProgram> ottdigest;

    public OTTDigestResponse() {
    }

    public List<OTTProgram> getOttdigest() {
        return ottdigest;
    }
}
