/*
 * Checks which programme the list model picks as on air for a time given in milliseconds, when
 * start times are given in seconds.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

import com.google.gson.Gson;
import com.welravel.android.skyplus.app_core.service.tvservices.model.ProgrammeDetail;

public class ProgrammeListModelTest {

    private static ProgrammeDetail startingAt(long seconds) {
        // Gson fills s with the start in seconds and t with a title such as p100.
        return new Gson().fromJson("{\"s\":" + seconds + ",\"t\":\"p" + seconds + "\"}", ProgrammeDetail.class);
    }

    @Test
    public void nearestIndexIsTheProgrammeAiringAtTheTime() {
        ProgrammeListModel model = new ProgrammeListModel(null, null);
        model.programmes = Arrays.asList(startingAt(100), startingAt(200), startingAt(300));

        // 50000 ms is 50 s, before the first start at 100 s, so the answer is index 0. 250000 ms
        // is 250 s, between 200 and 300, so the answer is index 1.
        assertEquals(0, model.findNearestProgrammeIndex(50000L));
        assertEquals(1, model.findNearestProgrammeIndex(250000L));
        // Past every start, the last programme is the one on air.
        assertEquals(2, model.findNearestProgrammeIndex(900000L));
    }
}
