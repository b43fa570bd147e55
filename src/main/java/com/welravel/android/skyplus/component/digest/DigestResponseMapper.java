/*
 * Takes the program list out of a digest response; a null list is passed on, and both later
 * actions check for null.
 */
package com.welravel.android.skyplus.component.digest;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;
import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;

import java.util.List;

import rx.functions.Func1;

final class DigestResponseMapper implements Func1<OTTDigestResponse, List<OTTProgram>> {

    DigestResponseMapper(DigestRefreshComponent component) {
    }

    @Override
    public final List<OTTProgram> call(OTTDigestResponse response) {
        return response.getOttdigest();
    }
}
