/*
 * Checks that record marks written by one RecordingCache are read back by a new instance on the
 * same Context, that a mark eight days old is not, and that writing again with the last argument
 * false keeps the mark but drops the series flag for later instances.
 */
package com.welravel.android.skyplus.shared.cache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordingCacheTest {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void recordMarksOutliveARestartUntilTheyAreAWeekOld() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        RecordingCache cache = new RecordingCache(context);
        cache.putRecorded("101", "1234", now, true);
        // now − 8 × DAY is past the one-week limit, so the reload must not report this mark.
        cache.putRecorded("102", "77", now - 8 * DAY, false);

        // A fresh instance stands for an app restart: it can only see what the first one stored.
        RecordingCache reloaded = new RecordingCache(context);
        assertTrue(reloaded.isRecorded("101", "1234"));
        assertTrue(reloaded.hasSeries("101", "1234"));
        assertFalse(reloaded.isRecorded("102", "77"));

        reloaded.putRecorded("101", "1234", now, false);
        assertTrue(reloaded.isRecorded("101", "1234"));
        assertFalse(new RecordingCache(context).hasSeries("101", "1234"));
    }
}
