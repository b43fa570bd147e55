/*
 * Checks that DigestRefreshComponent replaces the digest table with the served digest. The service
 * returns a digest parsed from the given JSON, and the test table records each clear and insert as
 * a string. refresh starts the refresh, then sleeps and idles the main looper until onComplete
 * fires. The tests check the recorded call order for a full digest and for empty ones.
 */
package com.welravel.android.skyplus.component.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.welravel.android.skyplus.app_core.service.ottdigest.OTTDigestService;
import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTDigestResponse;
import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;
import com.welravel.android.skyplus.component.ottdigest.OttDigestCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DigestRefreshComponentTest {

    /** Records what the component does to the digest table. */
    private static final class Table implements OttDigestCache {
        /**
         * Inserts are recorded as uuid plus :s if streamable and :d if downloadable, for example
         * "a:s".
         */
        final List<String> calls = new ArrayList<String>();

        @Override
        public void clear() {
            calls.add("clear");
        }

        @Override
        public void insert(List<OTTProgram> ottPrograms) {
            for (OTTProgram program : ottPrograms) {
                calls.add(program.getUuid() + (program.isStreamable() ? ":s" : "") + (program.isDownloadable() ? ":d" : ""));
            }
        }
    }

    /**
     * Returns one parsed response; the component schedules the work itself.
     */
    private static final class Served extends OTTDigestService {
        private final String json;

        Served(String json) {
            this.json = json;
        }

        @Override
        public Observable<OTTDigestResponse> getDigest() {
            return Observable.just(new Gson().fromJson(json, OTTDigestResponse.class));
        }
    }

    private static final class Done implements DigestCallback {
        boolean completed;

        @Override
        public void onComplete() {
            completed = true;
        }
    }

    private static Table refresh(String json) throws InterruptedException {
        Table table = new Table();
        Done done = new Done();
        new DigestRefreshComponent(new Served(json), table).refreshDigest(done);
        // The fetch runs on an io thread and reports on the main looper.
        for (int i = 0; i < 200 && !done.completed; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("onComplete", done.completed);
        return table;
    }

    @Test
    public void replacesTheTableWithTheServedDigest() throws InterruptedException {
        Table table = refresh("{\"ottdigest\":[{\"uuid\":\"a\",\"s\":true,\"d\":false},"
                + "{\"uuid\":\"b\",\"s\":false,\"d\":true}]}");

        // The table is cleared once, before the programmes are inserted in served order.
        assertEquals("[clear, a:s, b:d]", table.calls.toString());
    }

    @Test
    public void aDigestWithoutProgramsKeepsTheTableAndStillCompletes() throws InterruptedException {
        // An empty ottdigest array and a missing key both leave the table untouched, yet
        // onComplete still fires.
        assertEquals("[]", refresh("{\"ottdigest\":[]}").calls.toString());
        assertEquals("[]", refresh("{}").calls.toString());
    }
}
