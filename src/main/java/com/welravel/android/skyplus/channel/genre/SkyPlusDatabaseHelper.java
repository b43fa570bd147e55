package com.welravel.android.skyplus.channel.genre;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.helpers.Suggestion;

import util.log.Logger;

/**
 * SQLite open helper that creates and upgrades the app's database.
 *
 * @see android.database.sqlite.SQLiteOpenHelper
 */
public final class SkyPlusDatabaseHelper extends SQLiteOpenHelper {


    public SkyPlusDatabaseHelper(Context context) {
        // Schema version 39. Raising it without a matching branch in onUpgrade drops every table.
        super(context, "skypluscd.db", null, 39);

        new StringBuilder().append("SKY: ").append(getClass().getSimpleName());
    }

    /**
     * Creates the database tables.
     * @param sqLiteDatabase the database itself
     */
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // ON CONFLICT REPLACE on url makes a second insert for the same url overwrite the row, so
        // the table holds one cached entry per url.
        sqLiteDatabase
                .execSQL("CREATE TABLE [json] ([url] TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, [data] TEXT NOT NULL, [timestamp] TEXT NOT NULL,[type] INTEGER) ");
        PlannerModel.createTable(sqLiteDatabase);

        sqLiteDatabase.execSQL("CREATE TABLE ottdigest (_id INTEGER PRIMARY KEY, uuid TEXT, streamable BOOLEAN, downloadable BOOLEAN) ");
    }

    /**
     * Called whenever a db version is upgraded.
     * @param sqLiteDatabase the database
     * @param oldVersion old version of the schema
     * @param newVersion new version of the schema
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        Logger.log("onUpgrade executed() for new version :" + newVersion);
        // Only 38 to 39 keeps planner rows, adding a UUID column to them. ottdigest is rebuilt
        // empty.
        if (oldVersion == 38 && newVersion == 39) {
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS json");
            sqLiteDatabase
                    .execSQL("CREATE TABLE [json] ([url] TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, [data] TEXT NOT NULL, [timestamp] TEXT NOT NULL,[type] INTEGER) ");
            sqLiteDatabase.execSQL("ALTER TABLE [planner] ADD COLUMN [UUID] TEXT ");

            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ottdigest");

            sqLiteDatabase.execSQL("CREATE TABLE ottdigest (_id INTEGER PRIMARY KEY, uuid TEXT, streamable BOOLEAN, downloadable BOOLEAN) ");

            // Etags are cleared along with the dropped cache, so later requests are not answered
            // as unchanged against data that no longer exists.
            SkyPlusApplication.clearEtags();
        } else {  // other upgrades
            // Every other version pair drops all tables and clears etags. It then flags
            // forceReload and recreates the schema through onCreate.
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS json");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS planner");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS ottdigest");
            SkyPlusApplication.clearEtags();
            Suggestion.getAccount().putBooleanPreference("forceReload", true);
            onCreate(sqLiteDatabase);
        }
    }

    /**
     * Called when the version of the database on disk is newer than the current version;
     * delegates to onUpgrade.
     *
     * @param db the database itself
     * @param oldVersion old version of the schema
     * @param newVersion new version of the schema
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper throws on a downgrade. Here the pair can never
        // be 38 to 39, so a downgrade takes the drop-and-recreate branch.
        onUpgrade(db, oldVersion, newVersion);
    }


}
