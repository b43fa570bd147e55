/*
 * Keeps OTT programme flags in the ottdigest SQLite table: clear deletes every row, and insert
 * adds one row per programme inside a single transaction.
 */
package com.welravel.android.skyplus.component.ottdigest;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.welravel.android.skyplus.app_core.service.ottdigest.model.OTTProgram;
import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;

import java.util.List;

public final class OttDigestDatabase implements OttDigestCache {

    private final SkyPlusDatabaseHelper databaseHelper;

    public OttDigestDatabase(SkyPlusDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    @Override
    public final void clear() {

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        database.delete("ottdigest", null, null);

    }

    @Override
    public final void insert(List<OTTProgram> ottPrograms) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        try {
            // One ContentValues is reused, and each loop pass overwrites the same three keys
            // before its insert.
            ContentValues cv = new ContentValues();
            database.beginTransaction();

            for (OTTProgram program : ottPrograms) {
                cv.put("uuid", program.getUuid());
                cv.put("streamable", program.isStreamable());
                cv.put("downloadable", program.isDownloadable());

                // SQLiteDatabase.insert returns -1 for a failed row rather than throwing, so such
                // rows do not abort the batch.
                database.insert("ottdigest", null, cv);
            }

            database.setTransactionSuccessful();
        } catch (SQLException e) {
            throw e;
        } finally {
            // Without setTransactionSuccessful, as when an exception leaves the loop,
            // endTransaction rolls back every row of this call.
            database.endTransaction();
        }
    }
}
