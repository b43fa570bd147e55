/*
 * Store of OTT programme entries that can be emptied or filled from a list.
 */
package com.welravel.android.skyplus.component.ottdigest;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;

import java.util.List;

public interface OttDigestCache {

    void clear();

    void insert(List<OTTProgram> ottPrograms);

}
