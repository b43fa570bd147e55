/*
 * Wraps a map from string keys to lists of programmes. The constructor stores the given map in
 * place of the empty HashMap, and the getter returns that same map, so changes made through it
 * reach every holder.
 */
package com.welravel.android.skyplus.app_core.service.tvservices.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgrammeMap {

    Map<String, List<ProgrammeDetail>> programmesByChannel = new HashMap<>();

    public ProgrammeMap(Map<String, List<ProgrammeDetail>> programmesByChannel) {
        this.programmesByChannel = programmesByChannel;
    }

    public Map<String, List<ProgrammeDetail>> getProgrammesByChannel() {
        return programmesByChannel;
    }

}
