package com.welravel.android.skyplus.app_core.service.tvservices;

import com.b.a.aj;
import com.b.a.d.a_2;
import com.b.a.d.d;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;

import java.util.List;
import java.util.Map;

/**
 * Builds a ProgrammeMap from JSON by reading only the listings field.
 */
final class ProgrammeMapConverter extends aj {

    private LegacyEPGServicesApiManager manager;

    private ProgrammeMapConverter(LegacyEPGServicesApiManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object a(a_2 in) {
        long start = System.currentTimeMillis();

        Map<String, List<ProgrammeDetail>> listings = null;
        in.c();

        while (in.e()) {
            // Only a field named "listings" is read into the map.
            if ("listings".equals(in.g())) {
                listings = manager.gson.a(in, new ProgrammeMapTypeToken(this).b());
            }
        }

        in.d();

        // If the input has no "listings" field, listings stays null and the ProgrammeMap is built
        // with null.
        return new ProgrammeMap(listings);
    }

    @Override
    public final void a(d writer, Object map) {
    }
}
