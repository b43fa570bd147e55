/*
 * Exposes a single SQLite table named "json" through a ContentProvider, reachable only at
 * jsonPersistenceUri. onCreate opens one writable database from SkyPlusDatabaseHelper, and insert,
 * delete and query all reuse that handle. Those three act only when the URI equals
 * jsonPersistenceUri; for any other URI they do nothing and return 0, the passed URI or null.
 * Update and getType never touch the database.
 */
package com.welravel.android.skyplus.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;

public class SkyPlusContentProvider extends ContentProvider {

    private static final Uri searchUri = Uri.parse("content://com.welravel.android.skyplus.providers.search");
    /**
     * Callers must pass this constant or an equal Uri, since Uri.equals compares the full string
     * form and any other spelling is ignored.
     */
    public static final Uri jsonPersistenceUri = Uri.withAppendedPath(searchUri, "/json_persistence");


    private Context context;
    private SkyPlusDatabaseHelper dbHelper;
    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        context = getContext();
        dbHelper = new SkyPlusDatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

        // Startup reports failure only if the helper yields no database.
        return database != null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deletedRecords = 0;
        if(uri.equals(jsonPersistenceUri)) {
            database.beginTransaction();
            // A null selection deletes every row of the table; the count of removed rows is
            // returned.
            deletedRecords = database.delete("json", selection, selectionArgs);
            database.setTransactionSuccessful();
            database.endTransaction();

        }

        return deletedRecords;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        if(uri.equals(jsonPersistenceUri)) {
            database.beginTransaction();
            // "url" is the null-column hack: if values is empty, SQLite inserts a row with url set
            // to NULL. The new row id is dropped.
            database.insert("json", "url", values);
            database.setTransactionSuccessful();
            database.endTransaction();
        }

        // The incoming URI is returned unchanged, not a URI for the new row.
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        if(uri.equals(jsonPersistenceUri)) {
            // No grouping or having clause is applied; a null projection returns all columns.
            return database.query("json", projection, selection, selectionArgs, null, null, sortOrder);
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
