/*
 * Stores the set-top box planner bookings in a local SQLite table named planner and turns its rows
 * into PlannerProperties objects. Static lookups fetch a single row by book ID, push locator,
 * programme ID or broadcast, and some of them join the ottdigest table on UUID. Instance methods
 * insert, delete and list rows, and they drive the current filter and sort through the
 * PlannerRecordingsQuery data source. Writes open a transaction through beginTransaction, which
 * stores the handle in a static field that every instance shares, and each finished write bumps a
 * static update counter. Inserts and deletes can also update the RecordingCache and notify
 * observers, and startUp must run before any filter is set.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;
import com.welravel.android.skyplus.shared.cache.RecordingCache;
import com.welravel.android.skyplus.shared.model.BaseModel;
import com.welravel.android.skyplus.view.ResultCallback;
import com.welravel.tvservices.datatypes.EpgProgram;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import util.log.Logger;

/**
 * Observers of this model receive PlannerEventInfo objects that pair an event type with the
 * affected PlannerProperties.
 */
public final class PlannerModel extends BaseModel<PlannerEventInfo> {

    /**
     * Static, yet each constructor overwrites it, so the helper from the most recently built model
     * serves every static lookup.
     */
    private static SkyPlusDatabaseHelper databaseHelper;
    /**
     * Increases after each write transaction and after each startUp, shutDown and filter change,
     * so two reads of getUpdateCount that differ show that something changed between them.
     */
    private static int updateCount = 0;
    /**
     * Shared writable handle, replaced by every beginTransaction and closed by shutDown for all
     * instances at once.
     */
    private static SQLiteDatabase database;
    private final String tag = "SKY: " + getClass().getSimpleName();
    private final RecordingCache reminderManager;
    /**
     * Registered with this model on the first successful path through insertItem, so that later
     * notifications call refreshItemList.
     */
    private final ResultCallback refreshListener = new PlannerRefreshListener(this);
    private final PlannerRecordingsQuery dataSource;
    /**
     * Set by startUp and cleared by shutDown; refreshItemList only fires while it is true, and
     * setFilterType and setSearchTerm throw while it is false.
     */
    private boolean filterActive;
    private PlannerEventListener mPlannerEventObserver;
    /**
     * Only the book ID is kept; getSelectedItem reloads the row from the table on every call.
     */
    private String mSelectedPlannerItemBookId;

    public PlannerModel(
            SkyPlusDatabaseHelper databaseHelper,
            PlannerRecordingsQuery dataSource,
            RecordingCache reminderManager) {

        new LinkedHashMap<>();
        // Assigns the static helper, so the static finders and hasFailedRecordings work only after
        // at least one model has been constructed.
        PlannerModel.databaseHelper = databaseHelper;
        this.dataSource = dataSource;
        this.reminderManager = reminderManager;
    }

    public static int getUpdateCount() {

        return updateCount;
    }

    /**
     * Returns how many leading characters to skip. The string is lowercased before the comparison
     * but the prefix is not, so the prefix must already be lowercase: "The Office" with "the "
     * gives 4, while "Another" with "a " gives 0.
     */
    private static int prefixLength(String string, String prefix) {

        if (string.toLowerCase().startsWith(prefix))
            return prefix.length();
        else
            return 0;
    }

    /**
     * Always fetches a fresh writable database into the shared field before opening the
     * transaction, which also reopens it after shutDown has closed it.
     */
    private static void beginTransaction() {

        database = databaseHelper.getWritableDatabase();
        database.beginTransaction();
    }

    /**
     * Marks the transaction successful without any condition, commits it and counts the write; it
     * relies on beginTransaction having set the shared handle.
     */
    private static void endTransaction(boolean updateCount) {

        database.setTransactionSuccessful();
        database.endTransaction();
        incrementUpdateCount();
    }

    private static void incrementUpdateCount() {
        updateCount++;
    }

    /**
     * ID is unique with ON CONFLICT REPLACE, so inserting a booking whose ID already exists
     * replaces the old row (with a new _id) instead of failing.
     */
    public static void createTable(SQLiteDatabase database) {

        database.execSQL("CREATE TABLE [planner]([_id] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "[ID] TEXT NOT NULL UNIQUE ON CONFLICT REPLACE, " +
                "[TITLE] TEXT, " +
                "[UUID] TEXT, " +
                "[TITLEWITHPREFIX] TEXT, " +
                "[CHANNELNAME] TEXT, " +
                "[CHANNELNUMBER] INTEGER, " +
                "[BOOKINGTIME] STRING, " +
                "[SCHEDULEDSTARTTIME] STRING, " +
                "[SCHEDULEDSTARTTIMELONG] BIGINT, " +
                "[SCHEDULEDENDTIME] STRING, " +
                "[SCHEDULEDENDTIMELONG] BIGINT, " +
                "[SCHEDULEDDURATION] INTEGER, " +
                "[SCHEDULEDDURATIONLONG] BIGINT, " +
                "[RECORDEDDURATION] INTEGER, " +
                "[AUDIOTYPE] INTEGER, " +
                "[BOOKINGTYPE] INTEGER, " +
                "[BASETYPE] INTEGER, " +
                "[REMINDERSTATUS] INTEGER, " +
                "[RECSTATUS] INTEGER, " +
                "[CONTENTSTATUS] INTEGER, " +
                "[PDLSTATUS] INTEGER, " +
                "[PDLAVAILABLE] BOOLEAN, " +
                "[FAILREASON] INTEGER, " +
                "[FAILED] BOOLEAN, " +
                "[KEEP] BOOLEAN, " +
                "[LOCK] BOOLEAN, " +
                "[HASSERIESLINK] BOOLEAN, " +
                "[SERIES] BOOLEAN, " +
                "[ISCURRENTSERIES] BOOLEAN, " +
                "[HD] BOOLEAN, " +
                "[WIDESCREEN] BOOLEAN, " +
                "[PLAYBACKCOUNT] INTEGER, " +
                "[GENRE] INTEGER, " +
                "[RATING] INTEGER, " +
                "[SERIESID] INTEGER, " +
                "[QUOTANAME] STRING, " +
                "[SYNOPSIS] STRING, " +
                "[CHANNELID] STRING, " +
                "[EVENTID] STRING, " +
                "[SIZE] INTEGER, " +
                "[PLAYPOS] INTEGER, " +
                "[SERVICE_TYPE] INTEGER, " +
                "[PUSH_PUBLISH_TIME] BIGINT, " +
                "[PUSH_EXPIRY_START_TIME] BIGINT, " +
                "[PUSH_EXPIRY_END_TIME] BIGINT, " +
                "[PUSH_LOCATOR] STRING, " +
                "[IPPV] BOOLEAN, " +
                "[OPPV] BOOLEAN, " +
                "[PROGRAM_ID] STRING, " +
                "[BTO] BOOLEAN, " +
                "[SUBTITLES] BOOLEAN, " +
                "[AUDIO_DESCRIPTION] BOOLEAN )");
    }

    /**
     * Moves the cursor to the given row and copies its columns into a new PlannerProperties by
     * column name. The pairing is not one of matching names (for example the title comes from
     * TITLEWITHPREFIX and channelId from SCHEDULEDSTARTTIME), and insertItem writes the same pairs
     * back, so the two methods must change together.
     */
    public static PlannerProperties cursorToItem(Cursor cursor, int row) {
        cursor.moveToPosition(row);

        PlannerProperties planneritem = new PlannerProperties();

        planneritem.title = readString(cursor, "TITLEWITHPREFIX");
        planneritem.description = readString(cursor, "TITLE");
        planneritem.genre = readString(cursor, "SYNOPSIS");
        planneritem.imageUrl = readString(cursor, "CHANNELNAME");
        planneritem.channelNumber = readInt(cursor, "CHANNELNUMBER");
        planneritem.bookingRef = readString(cursor, "ID");
        planneritem.objectId = readString(cursor, "CHANNELID");
        planneritem.subtitle = readString(cursor, "EVENTID");
        planneritem.channelName = readString(cursor, "UUID");
        planneritem.channelId = readString(cursor, "SCHEDULEDSTARTTIME");
        planneritem.scheduleTime = readLong(cursor, "SCHEDULEDSTARTTIMELONG");
        planneritem.seriesTitle = readString(cursor, "BOOKINGTIME");
        planneritem.recordingId = readString(cursor, "SCHEDULEDENDTIME");
        planneritem.durationMs = readLong(cursor, "SCHEDULEDENDTIMELONG");
        planneritem.rating = readString(cursor, "SCHEDULEDDURATION");
        planneritem.sizeBytes = readLong(cursor, "SCHEDULEDDURATIONLONG");
        planneritem.path = readString(cursor, "RECORDEDDURATION");
        planneritem.url = readString(cursor, "QUOTANAME");
        planneritem.resumeOffset = readInt(cursor, "AUDIOTYPE");
        planneritem.recordingType = readInt(cursor, "BOOKINGTYPE");
        planneritem.status = readInt(cursor, "BASETYPE");
        planneritem.priority = readInt(cursor, "REMINDERSTATUS");
        planneritem.processState = readInt(cursor, "RECSTATUS");
        planneritem.playState = readInt(cursor, "CONTENTSTATUS");
        planneritem.recordingStatus = readInt(cursor, "PDLSTATUS");
        planneritem.isAvailable = readBoolean(cursor, "PDLAVAILABLE");
        planneritem.statusCode = readInt(cursor, "FAILREASON");
        planneritem.viewCount = readInt(cursor, "PLAYBACKCOUNT");
        planneritem.duration = readInt(cursor, "RATING");
        planneritem.retryCount = readInt(cursor, "SERIESID");
        planneritem.sortIndex = readInt(cursor, "GENRE");
        planneritem.failed = readBoolean(cursor, "FAILED");
        planneritem.playable = readBoolean(cursor, "KEEP");
        planneritem.isProtected = readBoolean(cursor, "LOCK");
        planneritem.isHd = readBoolean(cursor, "SERIES");
        planneritem.isSubtitled = readBoolean(cursor, "HD");
        planneritem.isDeleted = readBoolean(cursor, "WIDESCREEN");
        planneritem.isNew = readBoolean(cursor, "HASSERIESLINK");
        planneritem.isRepeat = readBoolean(cursor, "ISCURRENTSERIES");
        planneritem.startTime = readLong(cursor, "SIZE");
        planneritem.endTime = readInt(cursor, "PLAYPOS");
        planneritem.serviceType = ServiceType.fromCode(readInt(cursor, "SERVICE_TYPE"));
        planneritem.lastModified = readLong(cursor, "PUSH_PUBLISH_TIME");
        planneritem.createdTime = readLong(cursor, "PUSH_EXPIRY_START_TIME");
        planneritem.expiryTime = readLong(cursor, "PUSH_EXPIRY_END_TIME");
        planneritem.seriesId = readString(cursor, "PROGRAM_ID");
        planneritem.groupId = readString(cursor, "PUSH_LOCATOR");
        planneritem.isFavourite = readBoolean(cursor, "IPPV");
        planneritem.isSeries = readBoolean(cursor, "OPPV");
        planneritem.isStored = readBoolean(cursor, "BTO");
        planneritem.isExpired = readBoolean(cursor, "SUBTITLES");
        planneritem.isLocked = readBoolean(cursor, "AUDIO_DESCRIPTION");
        // These two columns do not exist in the planner table; they are present only when the
        // cursor comes from the ottdigest join, and otherwise readBoolean yields false.
        planneritem.isAvailableOffline = readBoolean(cursor, "streamable");
        planneritem.isShared = readBoolean(cursor, "downloadable");

        return planneritem;
    }

    /**
     * Reads only when getColumnIndex returns an index above zero, so a column that is absent (-1)
     * gives false; otherwise only the stored value 1 counts as true.
     */
    private static boolean readBoolean(Cursor cursor, String columnName) {

        int index = cursor.getColumnIndex(columnName);

        int result;
        if (index > 0) {
            result = cursor.getInt(index);
            return (result == 1);
        }
        return false;
    }

    /**
     * Unlike readBoolean there is no index check here or in readLong and readString, so the named
     * column must be in the cursor.
     */
    private static int readInt(Cursor cursor, String columnName) {

        int index = cursor.getColumnIndex(columnName);
        return cursor.getInt(index);
    }

    private static long readLong(Cursor cursor, String columnName) {

        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    private static String readString(Cursor cursor, String columnName) {

        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    /**
     * Returns the first row whose ID matches, joined with ottdigest so the streamable and
     * downloadable flags are filled in, or null when no row matches.
     */
    public static PlannerProperties findItemByBookId(String bookID) {

        PlannerProperties planneritem = null;

        String query = "ID=?";

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("planner LEFT JOIN ottdigest ON planner.UUID = ottdigest.uuid", null, query, new String[] {String.valueOf(bookID)}, null, null, null);
        if (cursor.getCount() > 0) {
            planneritem = cursorToItem(cursor, 0);
        }
        cursor.close();

        return planneritem;
    }

    public static PlannerProperties findItemByPushId(int pushID) {

        PlannerProperties planneritem = null;
        if (pushID > 0) {
            String hex = "xsi://push/" + Integer.toHexString(pushID).toUpperCase();
            String query = "PUSH_LOCATOR = '" + hex + "'";

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.query("planner", null, query, null, null, null, null);
            if (cursor.getCount() > 0) {
                planneritem = cursorToItem(cursor, 0);
            }
            cursor.close();
        }

        return planneritem;
    }

    /**
     * A null ID returns null without touching the database; otherwise the first row with that
     * PROGRAM_ID is returned.
     */
    public static PlannerProperties findItemByProgramId(String scheduledEventId) {

        PlannerProperties planneritem = null;
        if (scheduledEventId != null) {
            String query = "PROGRAM_ID = ?";

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.query("planner", null, query, new String[] {scheduledEventId}, null, null, null);
            if (cursor.getCount() > 0) {
                planneritem = cursorToItem(cursor, 0);
            }
            cursor.close();
        }

        return planneritem;
    }

    public static PlannerProperties findItemByBroadcast(EpgProgram epgProgramme) {
        PlannerProperties plannerItem = null;
        if(epgProgramme != null) {
            //build the scheduled event id from the programme's channel and event ids
            String tempString = "xsi://"+ Integer.toHexString(epgProgramme.channelId).toUpperCase();
            tempString += ";" + Integer.toHexString(epgProgramme.eventId).toUpperCase();
            String scheduledEventId = new String(tempString);
            String query = "PROGRAM_ID = '" + scheduledEventId + "'";

            //add condition for start time if valid
            if(epgProgramme.startTime != 0) {
                // EPG start times are in seconds and the table keeps milliseconds, so 1000 becomes
                // 1000000; a start time of zero leaves the time out and matches on the programme
                // ID alone.
                query += " AND SCHEDULEDSTARTTIMELONG = " + (epgProgramme.startTime*1000); //add milliseconds
            }

            //build the query
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            Cursor cursor = db.query("planner LEFT JOIN ottdigest ON planner.UUID = ottdigest.uuid", null, query, null, null, null, null);
            if (cursor.getCount() > 0) {
                plannerItem = cursorToItem(cursor, 0);
            }
            cursor.close();
        }
        return plannerItem;
    }

    /**
     * Lists every planner row whose UUID is still null; these are the rows that updateUuid can
     * fill in by book ID. It queries the planner table without the join, so the two ottdigest
     * flags read as false.
     */
    public static List<PlannerProperties> getItemsWithoutUuid() {
        List<PlannerProperties> items = new ArrayList<>();
        // The shared handle may still be unset or may have been closed by shutDown, so it is
        // reopened before use.
        if(database == null || !database.isOpen()) {
            database = databaseHelper.getWritableDatabase();
        }
        Cursor cursor = database.rawQuery(" SELECT * FROM planner WHERE UUID IS NULL ",null);
        cursor.moveToFirst();
        int count = cursor.getCount();
        if (count>0) {
            for(int i=0;i<cursor.getCount();i++){
                PlannerProperties item = cursorToItem(cursor,i);
                items.add(item);
            }
        }
        cursor.close();
        return items;
    }

    /**
     * Sets the UUID on the row with the given book ID inside a write transaction and returns the
     * number of rows changed, which is 0 when the book ID is unknown.
     */
    public static int updateUuid(String bookId, String uuid) {
        beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("UUID", uuid);
        int count = database.update("planner", cv, "ID = ? ", new String[] {bookId} );
        endTransaction(false);
        return count;
    }

    /**
     * Calls the planner listener only while the model is started and a listener is set; otherwise
     * the call does nothing.
     */
    public final synchronized void refreshItemList() {

        new StringBuilder("refreshPlannerItemList() mFilterActive ").append(filterActive);
        if (filterActive && (mPlannerEventObserver != null)) {
            mPlannerEventObserver.onPlannerEvent();
        }
    }

    /**
     * Looks the booking up first so it can be handed to observers after the row is gone. Returns
     * the number of rows deleted, which is 0 when no booking has that ID.
     */
    public final int deleteRow(String bookID) {

        new StringBuilder("deleteRowInDatabase() bookID:").append(bookID);

        int result = 0;      // Number of deleted rows.
        PlannerProperties planneritem;

        planneritem = findItemByBookId(bookID);
        if (planneritem != null) {
            if (planneritem.channelId != null) {
                Date pvrDate = DateFormatter.getInstance().parseDate(planneritem.channelId);
                pvrDate.getTime();
                // When the row has a scheduled start string, its channel and event entry is also
                // removed from the recording cache.
                reminderManager.removeRecorded(planneritem.objectId, planneritem.subtitle);
            }

            beginTransaction();
            String clause = "ID=?";
            String[] whereArgs = new String[1];
            whereArgs[0] = bookID;
            result = database.delete("planner", clause, whereArgs);

            endTransaction(true);

            // Observers receive the item as it was read before the delete.
            notifyObserver(new PlannerEventInfo(PlannerEventType.PLANNER_EVENT_DELETED, planneritem));
        } else {
            new StringBuilder("** No matching planner item found for bookID:").append(bookID);
        }

        return result;
    }

    /**
     * Wraps the data source query in a write transaction and copies every row into a list, closing
     * the cursor before the transaction ends.
     */
    public final synchronized ArrayList<PlannerProperties> getItemsFrom(long fromTime) {

        beginTransaction();
        Cursor cursor = dataSource.getFutureRecordings(fromTime);
        ArrayList<PlannerProperties> rowList = new ArrayList<>();

        for (int i = 0, count = cursor.getCount(); i < count; i++) {
            // cursorToItem moves the cursor to row i itself, so the loop needs no explicit
            // moveToNext.
            PlannerProperties item = cursorToItem(cursor, i);
            rowList.add(item);
        }
        cursor.close();
        endTransaction(false);

        return rowList;
    }

    public final synchronized ArrayList<PlannerProperties> getItemsBetween(long fromTime, long toTime) {

        beginTransaction();
        Cursor cursor = dataSource.getRecordingsBetween(fromTime, toTime);
        ArrayList<PlannerProperties> rowList = new ArrayList<>();

        for (int i = 0, count = cursor.getCount(); i < count; i++) {
            PlannerProperties item = cursorToItem(cursor, i);
            rowList.add(item);
        }
        cursor.close();
        endTransaction(false);

        return rowList;
    }

    public final void setPlannerEventListener(
            final PlannerEventListener plannerEventObserver) {

        mPlannerEventObserver = plannerEventObserver;
    }

    public final void setFilterOption(PlannerFilter option) {
        dataSource.setSortOrder(option);
    }

    /**
     * Adds or replaces one booking row, updates the recording cache for active bookings, and
     * notifies observers with the given event type. Rows with a null title are dropped, unless
     * status is 1, in which case "~" is stored as the title.
     */
    public final void insertItem(PlannerProperties properties, PlannerEventType eventType) {

        Logger.log("insertRowInDB() Program id:" + properties.seriesId +
                ", Event id:" + properties.subtitle +
                ", sch start time string " + properties.channelId +
                ", bookID:" + properties.bookingRef +
                ", channID:" + properties.objectId +
                ", chanNo:" + properties.channelNumber +
                ", chanName:" + properties.imageUrl +
                ", title:" + properties.title +
                ", service type :" + properties.serviceType.getCode() +
                ", Booking type:" + properties.recordingType);

        boolean itemOK = true;

        // Insert title (can't be null)
        if (properties.title == null) {
            if (properties.status == 1) {
                properties.title = "~";
            } else {
                itemOK = false;
                Log.w(tag, "Ignoring a TV programme with a null title ");
            }
        }
        if (itemOK) {

            long timeInMs = 0;

            String startTime = null;
            // Booking type 4 takes its start time from seriesTitle, the field that is stored as
            // BOOKINGTIME; every other type uses channelId, the scheduled start string.
            if (properties.recordingType == 4){
                startTime = properties.seriesTitle;
            }
            else{
                startTime = properties.channelId;
            }

            // Convert start time to milliseconds
            if (startTime != null) {
                // The start string is parsed into milliseconds for SCHEDULEDSTARTTIMELONG, which
                // findItemByBroadcast matches against; with no start string the value stays 0.
                DateFormatter df = DateFormatter.getInstance();
                Date pvrDate = df.parseDate(startTime);
                timeInMs = pvrDate.getTime();
            }

            // Channel number is missing, so look up the channel id by name.
            if (properties.channelNumber == 0 || properties.channelNumber == 65535) {
                // A channel number of 0 or 65535 means the number is missing, so the channel ID is
                // looked up from the channel name held in imageUrl.
                properties.objectId = new ChannelManager(Suggestion.getOnDemandService()).getChannelIdForTitle(properties.imageUrl);
            }

            // Only active bookings with a start string are recorded in the cache, keyed by channel
            // and event ID with the parsed start time.
            if (properties.isActive() && properties.channelId != null) {
                Date pvrDate = DateFormatter.getInstance().parseDate(properties.channelId);
                reminderManager.putRecorded(properties.objectId, properties.subtitle, pvrDate.getTime(), false);
            }

            String title = properties.title;
            String commonPrefix;
            String shortTitle;

            // Ignore a leading "the "
            commonPrefix = "the ";
            // The sort title drops a leading "the " or, failing that, "a ": "The Office" is stored
            // in TITLE as "Office", while TITLEWITHPREFIX keeps the full title.
            int skipLength = prefixLength(title, commonPrefix);

            if (skipLength == 0) {
                commonPrefix = "a ";
                skipLength = prefixLength(title, commonPrefix);
            }

            if (skipLength > 0) {
                shortTitle = properties.title.substring(skipLength);
            } else {
                shortTitle = properties.title;
            }

            ContentValues values = new ContentValues();

            //Booking Basic Information
            values.put("ID", properties.bookingRef);
            values.put("UUID", properties.channelName);
            values.put("TITLE", shortTitle);
            values.put("TITLEWITHPREFIX", properties.title);
            values.put("CHANNELNAME", properties.imageUrl);
            values.put("CHANNELNUMBER", properties.channelNumber);
            values.put("SCHEDULEDSTARTTIME", startTime);
            values.put("SCHEDULEDSTARTTIMELONG",timeInMs);
            values.put("BOOKINGTIME", properties.seriesTitle);
            // Booleans are stored as "1" or "0", which readBoolean turns back into true only for
            // 1.
            values.put("HASSERIESLINK", properties.isNew ? "1" : "0");
            values.put("ISCURRENTSERIES", properties.isRepeat ? "1" : "0");

            //Program Basic information
            values.put("SCHEDULEDENDTIME", properties.recordingId);
            values.put("SCHEDULEDENDTIMELONG", properties.durationMs);
            values.put("SCHEDULEDDURATION", properties.rating);
            values.put("SCHEDULEDDURATIONLONG", properties.sizeBytes);
            values.put("RECORDEDDURATION", properties.path);
            values.put("AUDIOTYPE", properties.resumeOffset);

            //Booking Type information
            values.put("BOOKINGTYPE", properties.recordingType);
            values.put("BASETYPE", properties.status);

            //PDL information
            values.put("REMINDERSTATUS", properties.priority);
            values.put("RECSTATUS", properties.processState);
            values.put("CONTENTSTATUS", properties.playState);
            values.put("PDLSTATUS", properties.recordingStatus);
            values.put("PDLAVAILABLE", properties.isAvailable);
            values.put("FAILREASON", properties.statusCode);

            values.put("FAILED", properties.failed ? "1" : "0");
            values.put("KEEP", properties.playable ? "1" : "0");
            values.put("LOCK", properties.isProtected ? "1" : "0");

            values.put("SERIES", properties.isHd ? "1" : "0");
            values.put("HD", properties.isSubtitled ? "1" : "0");
            values.put("WIDESCREEN", properties.isDeleted ? "1" : "0");

            //Extended Information
            values.put("PLAYBACKCOUNT", properties.viewCount);
            values.put("GENRE", properties.sortIndex);
            values.put("RATING", properties.duration);
            values.put("SERIESID", properties.retryCount);
            values.put("QUOTANAME", properties.url);

            //Program Information
            values.put("SYNOPSIS", properties.genre);
            values.put("CHANNELID", properties.objectId);
            values.put("EVENTID", properties.subtitle);

            values.put("SIZE",properties.startTime);
            // Widened to long for storage; cursorToItem reads it back with readInt.
            values.put("PLAYPOS",(long) properties.endTime);

            values.put("SERVICE_TYPE", properties.serviceType.getCode());
            values.put("PUSH_PUBLISH_TIME", properties.lastModified);
            values.put("PUSH_EXPIRY_START_TIME", properties.createdTime);
            values.put("PUSH_EXPIRY_END_TIME", properties.expiryTime);
            values.put("PUSH_LOCATOR", properties.groupId);
            values.put("IPPV", properties.isFavourite);
            values.put("OPPV", properties.isSeries);
            values.put("PROGRAM_ID", properties.seriesId);
            values.put("BTO", properties.isStored ? "1" : "0");
            values.put("SUBTITLES", properties.isExpired ? "1" : "0");
            values.put("AUDIO_DESCRIPTION", properties.isLocked ? "1" : "0");

            // The transaction is ended inline instead of through endTransaction, with the same
            // effect: it is committed and the update counter is bumped even when the insert fails.
            beginTransaction();
            // Because of ON CONFLICT REPLACE on ID, an existing booking is replaced; the insert
            // returns -1 only when it fails, and that case is just logged.
            long result = database.insert("planner", "_id", values);
            database.setTransactionSuccessful();
            database.endTransaction();
            incrementUpdateCount();

            if (result == -1) {
                Log.w(tag, "mDB insert failed");
            }

            new StringBuilder("XXX insertRowInDatabase,").append(properties.title).append(" ,time:").append(properties.channelId);

            // Registers the refresh listener at most once, so later notifications reach
            // refreshItemList.
            if (!hasObserver(refreshListener)) {
                registerObserver(refreshListener);
            }

            // Observers are notified even when the insert returned -1.
            notifyObserver(new PlannerEventInfo(eventType, properties));
        }
    }

    public final String getFilterLabel(int tab) {

        return dataSource.getFilterName(tab);
    }

    /**
     * Does nothing when already started; otherwise enables filtering, refreshes the list and
     * counts the change.
     */
    public final void startUp() {

        if (!filterActive) {
            filterActive = true;
            refreshItemList();
            incrementUpdateCount();
        }
    }

    /**
     * Closes the database handle that all instances share, then stops filtering; beginTransaction
     * and getItemsWithoutUuid open it again later.
     */
    public final void shutDown() {

        if (database != null && database.isOpen()) {
            database.close();
        }
        filterActive = false;
        incrementUpdateCount();
    }

    /**
     * Switches the data source to the filter at the given tab index, then refreshes; it throws
     * IllegalStateException before startUp.
     */
    public final void setFilterType(int tab) {

        if (!filterActive) {
            throw new IllegalStateException(
                    "You must call startUp before setting the filter");
        }

        dataSource.setCurrentFilterByIndex(tab);

        refreshItemList();
        incrementUpdateCount();
    }

    public final int getFilterType() {

        return dataSource.getCurrentFilterIndex();
    }

    /**
     * A null or empty title skips the query and returns an empty list after logging an error.
     */
    public final synchronized ArrayList<PlannerProperties> searchItemsByTitle(String title) {

        ArrayList<PlannerProperties> result = new ArrayList<>();

        if (title != null && title.length() != 0) {
            beginTransaction();
            Cursor cursor = dataSource.searchByTitle(title);
            for (int i = 0, count = cursor.getCount(); i < count; i++) {
                PlannerProperties item = cursorToItem(cursor, i);
                result.add(item);
            }
            cursor.close();
            endTransaction(false);
        } else {
            Log.e(tag, "Inavalid search term for planner title search");
        }

        return result;
    }

    /**
     * Deletes every planner row in one transaction and then clears all recorded entries from the
     * recording cache. No observer is notified.
     */
    public final void clearAll() {

        beginTransaction();
        database.delete("planner", null, null);
        endTransaction(true);
        reminderManager.clearRecorded();
    }

    /**
     * The search text is handed to the data source before the startUp check, so it is kept even
     * when the call throws; after the check the filter switches to search mode and the list
     * refreshes.
     */
    public final void setSearchTerm(String title) {

        dataSource.setSearchText(title);

        FilterMode filter = FilterMode.FILTER_SEARCH;

        if (!filterActive) {
            throw new IllegalStateException(
                    "You must call startUp before setting the filter");
        }

        dataSource.setCurrentFilter(filter);

        refreshItemList();
        incrementUpdateCount();
    }

    public final void setSelectedBookId(String bookId) {

        new StringBuilder("======= setSelectedPlannerItemBookId bookId:").append(bookId);
        mSelectedPlannerItemBookId = bookId;
    }

    /**
     * Builds a cursor for whatever filter and sort the data source currently holds.
     */
    public final Cursor getCursor() {

        return dataSource.buildCursorFromCurrentFilter(null);
    }

    public final int getItemCount() {

        return dataSource.getFilterCount();
    }

    /**
     * Flips the data source sort order between ascending and descending, then refreshes the list
     * and counts the change.
     */
    public final void resetFilter() {
        dataSource.toggleSortOrder();
        refreshItemList();
        incrementUpdateCount();
    }

    public final boolean isSortAscending() {
        return dataSource.isSortAscending();
    }

    public final boolean isSizeFilter() {
        return dataSource.isSizeFilter();
    }

    /**
     * Reports whether the data source's current view can be sorted by date.
     */
    public final boolean isCurrentItemSet() {
        return dataSource.isDateSortable();
    }

    /**
     * Queries the table afresh each time, so a selected booking that has since been deleted gives
     * null.
     */
    public final PlannerProperties getSelectedItem() {

        return findItemByBookId(mSelectedPlannerItemBookId);
    }

    /**
     * Returns true when at least one planner row matches the fixed booking type, fail reason and
     * status condition in the query.
     */
    public static boolean hasFailedRecordings() {
        String query = "BOOKINGTYPE=4 AND FAILREASON=48 AND PDLSTATUS<3";
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = db.query("planner", null, query, null, null, null, null);
        boolean b = cursor.getCount() > 0;
        cursor.close();
        return b;
    }

}
