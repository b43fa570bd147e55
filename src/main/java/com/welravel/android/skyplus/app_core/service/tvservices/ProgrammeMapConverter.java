/*
 * Gson type adapter that reads a JSON object, keeps only its "listings" member as a map from
 * String keys to programme detail lists, and wraps that map in a ProgrammeMap. The nested map is
 * parsed by the manager's own Gson instance, using the generic type captured by
 * ProgrammeMapTypeToken.
 */
package com.welravel.android.skyplus.app_core.service.tvservices;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeMap;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class ProgrammeMapConverter extends TypeAdapter {

    private LegacyEPGServicesApiManager manager;

    ProgrammeMapConverter(LegacyEPGServicesApiManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        long start = System.currentTimeMillis();

        // Stays null when the object has no "listings" member, so ProgrammeMap then receives null;
        // if the name repeats, the last value wins.
        Map<String, List<ProgrammeDetail>> listings = null;
        in.beginObject();

        while (in.hasNext()) {
            // Only a field named "listings" is read into the map; any other value is skipped.
            if ("listings".equals(in.nextName())) {
                listings = manager.gson.fromJson(in, new ProgrammeMapTypeToken(this).getType());
            } else {
                in.skipValue();
            }
        }

        in.endObject();

        return new ProgrammeMap(listings);
    }

    @Override
    public final void write(JsonWriter writer, Object map) {
    }
}
