package com.welravel.android.skyplus.component.digest;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;
import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;

import java.util.List;

/**
 * Unwraps the response into its program list, which may be null. The clear step that follows
 * allows for null.
 */
final class DigestResponseMapper implements b.c.c_2<OTTDigestResponse, List<OTTProgram>> {

    DigestResponseMapper(DigestRefreshComponent component) {
    }

    @Override
    public final List<OTTProgram> a(OTTDigestResponse response) {
        return response.getOttdigest();
    }
}
