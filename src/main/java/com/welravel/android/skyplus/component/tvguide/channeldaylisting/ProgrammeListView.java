/*
 * Receives a loaded programme list and the index of the row to scroll to; DayFragment implements
 * it.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

import java.util.List;

interface ProgrammeListView {
    void showProgrammes(List<ProgrammeDetail> list, int i);
}
