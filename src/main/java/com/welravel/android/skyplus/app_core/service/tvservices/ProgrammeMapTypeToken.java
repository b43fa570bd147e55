/*
 * Subclassing TypeToken captures the generic Map<String, List<ProgrammeDetail>> type, which a
 * plain class literal loses to erasure; the constructor argument is ignored.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.google.gson.reflect.TypeToken;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

import java.util.List;
import java.util.Map;

final class ProgrammeMapTypeToken extends TypeToken<Map<String, List<ProgrammeDetail>>> {
    ProgrammeMapTypeToken(ProgrammeMapConverter programmeMapConverter) {
    }
}
