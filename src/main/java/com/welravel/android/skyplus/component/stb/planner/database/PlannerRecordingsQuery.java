/*
 * Builds SQLite cursors over the planner table for the recordings screens. It holds mutable state:
 * the current filter mode, the search text and four sort-direction flags.
 * buildCursorFromCurrentFilter reads this state to pick a WHERE clause, a join type and an ORDER
 * BY, so callers set the filter (directly or by list index) and the sort direction first, then
 * build the cursor. A lazily created list maps display positions to filter modes and labels, and a
 * static table maps genre filters to GENRE column values. Separate methods query user recordings
 * by time window and by title.
 */
package com.welravel.android.skyplus.component.stb.planner.database;

import static com.welravel.android.skyplus.component.stb.planner.database.FilterMode.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravel.android.skyplus.channel.genre.SkyPlusDatabaseHelper;
import com.welravel.android.skyplus.component.stb.planner.events.ServiceType;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provides access to planner recordings.
 */
public final class PlannerRecordingsQuery {

	
	private final SkyPlusDatabaseHelper database;

    /**
     * Created on first use by getFilters; its order defines the indexes used by
     * setCurrentFilterByIndex, getCurrentFilterIndex and getFilterName.
     */
    private ArrayList<FilterItem> filters;

    private FilterMode currentFilter = FILTER_ALL;
	/**
	 * Spliced into the FILTER_SEARCH LIKE pattern; setSearchText turns null into an empty string
	 * and replaces double quotes with spaces before storing it.
	 */
	private String searchText = "";

	/**
	 * dateAscending drives getScheduledOrderClause and starts false, so date-ordered lists begin
	 * newest first. sizeAscending applies to FILTER_BY_SIZE, titleAscending to FILTER_A_Z, and
	 * scheduledAscending is what toggleSortOrder and isSortAscending use for FILTER_SCHEDULED.
	 */
	private boolean dateAscending;
    private boolean sizeAscending = false;
	private boolean titleAscending = true;
	private boolean scheduledAscending = true;

    /**
     * Covers every genre case in buildCursorFromCurrentFilter; for example, FILTER_GENRE_MOVIES
     * becomes GENRE=6 in the WHERE clause.
     */
    private static HashMap<FilterMode,Integer> genreIds;

    /**
     * Used only by FILTER_SCHEDULED. It matches rows with BOOKINGTYPE=4 and PDLSTATUS=1 that fit
     * either of the two grouped content-status and fail-reason cases. The Service_Undefined code
     * is concatenated once, at class load.
     */
    private static final String pendingDownloadSelection = "BOOKINGTYPE=4 AND PDLSTATUS = 1 AND (CONTENTSTATUS != 1 AND SERVICE_TYPE !="
            + ServiceType.Service_Undefined.getCode()
            + " AND FAILREASON != 0 OR (CONTENTSTATUS = 1 AND FAILREASON  =0 ) )";

    static{

        genreIds = new HashMap<>();
        genreIds.put(FILTER_GENRE_ENTERTAINMENT, 3);
        genreIds.put(FILTER_GENRE_LIFESTYLE, 8);
        genreIds.put(FILTER_GENRE_MOVIES, 6);
        genreIds.put(FILTER_GENRE_SPORTS,7);
        genreIds.put(FILTER_GENRE_NEWS,5);
        genreIds.put(FILTER_GENRE_DOCUMENTARY,11);
        genreIds.put(FILTER_GENRE_KIDS, 2);
        genreIds.put(FILTER_GENRE_MUSIC, 16);
    }



	/**
	 * Only stores the helper; each query asks it for a readable database when the query runs.
	 */
	public PlannerRecordingsQuery(SkyPlusDatabaseHelper db) {
		new StringBuilder("SKY: ").append(getClass().getSimpleName());
		this.database = db;
	}

    private void addFilter(FilterMode filterMode, String filterLabel) {
        FilterItem filter = new FilterItem(filterMode, filterLabel);
        getFilters().add(filter);
    }


    /**
     * Fills the list once, in a fixed order: index 0 is FILTER_ALL, index 14 is FILTER_A_Z and
     * index 16 is FILTER_KEEP, 17 entries in all. Modes not added here, such as FILTER_SEARCH,
     * FILTER_FAILED and the STB modes, have no index.
     */
    private ArrayList<FilterItem> getFilters(){
        if (filters == null) {
            filters = new ArrayList<FilterItem>();
            addFilter(FILTER_ALL, "All");
            addFilter(FILTER_WATCH_NOW,"Watch Now");
            addFilter(FILTER_SCHEDULED,"Scheduled");
            addFilter(FILTER_GENRE_KIDS, "Kids");
            addFilter(FILTER_GENRE_ENTERTAINMENT, "Entertainment");
            addFilter(FILTER_GENRE_MOVIES, "Movies");
            addFilter(FILTER_GENRE_DOCUMENTARY, "Documentaries");
            addFilter(FILTER_GENRE_SPORTS, "Sports");
            addFilter(FILTER_GENRE_LIFESTYLE, "Lifestyle");
            addFilter(FILTER_GENRE_NEWS, "News");
            addFilter(FILTER_GENRE_MUSIC, "Music");
            addFilter(FILTER_DOWNLOADS, "Downloads");
            addFilter(FILTER_RECORDED, "Recorded");
            addFilter(FILTER_VIEWED, "Viewed");
            addFilter(FILTER_A_Z, "A-Z");
            addFilter(FILTER_BY_SIZE, "By Size");
            addFilter(FILTER_KEEP, "Keep");
        }
        return filters;
    }

    /**
     * For example, with dateAscending false this returns "SCHEDULEDSTARTTIME DESC ;", which is
     * appended after ORDER BY and ends the statement.
     */
    private String getScheduledOrderClause() {
        return "SCHEDULEDSTARTTIME"
                + (dateAscending ? " ASC ": " DESC ")
                + ";";

    }

    /**
     * Linear search for the current mode. A mode with no list entry, such as FILTER_SEARCH,
     * reports 0, the same index as FILTER_ALL.
     */
    public final int getCurrentFilterIndex() {
        FilterMode filterMode = currentFilter;
        for (int i = 0, length = getFilters().size(); i < length; i++) {
            if (getFilters().get(i).mode == filterMode) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns user recordings (BOOKINGTYPE 2, RECSTATUS not 5) whose end time is after the given
     * offset, ordered by start time; the offset is written into the SQL as a quoted literal.
     */
    public final Cursor getFutureRecordings(long aSchedSafetyOffset) {
        new StringBuilder("getFutureUserRecordings for ").append(aSchedSafetyOffset);
        return this.database.getReadableDatabase().query("planner", null,
                "QUOTANAME = 'user' " +
                        " AND BOOKINGTYPE=2" +
                        " AND RECSTATUS!=5" +
                        " AND SCHEDULEDENDTIMELONG > \""+aSchedSafetyOffset+"\"",
                null, null, null, "SCHEDULEDSTARTTIME");
    }

    /**
     * Same row set as getFutureRecordings, limited to recordings that overlap the window: those
     * starting before et and ending after st. For example, with st=100 and et=200, a recording
     * from 150 to 250 is kept, but one from 200 to 300 is not.
     */
    public final Cursor getRecordingsBetween(long st, long et){
        new StringBuilder("getFutureUserRecordings for,ST:").append(st).append(" ,ET:").append(et);
        return this.database.getReadableDatabase().query("planner", null,
                "QUOTANAME = 'user' " +
                        " AND BOOKINGTYPE=2" +
                        " AND RECSTATUS!=5" +
                        " AND SCHEDULEDSTARTTIMELONG < \""+et+"\"" + " AND SCHEDULEDENDTIMELONG > \""+st+"\"",
                null, null, null, "SCHEDULEDSTARTTIME");
    }

    /**
     * Synchronized so the filter, search text and sort flags are read together while one query
     * string is built.
     */
    public synchronized final Cursor buildCursorFromCurrentFilter(final String collapseTableName) {

        new StringBuilder("buildCursorFromCurrentFilter, currentFilterIs:").append(currentFilter.name()).append(" collapseSQL is:").append((String) null);

        // Need to create selections and ordering here, dependent on currentFilter

        String joinType = " LEFT JOIN ";
        String selection = null;
        String order = null;

        SQLiteDatabase db = database.getReadableDatabase();

        // Each case sets a WHERE clause and usually an ORDER BY. In SQL, AND binds tighter than
        // OR, so in the ALL, WATCH_NOW and genre clauses QUOTANAME = 'user' limits only the first
        // OR branch.
        switch (currentFilter) {
            // default shares the FILTER_ALL clause, so any mode without a case of its own gets the
            // all-recordings selection.
            case FILTER_ALL:
            default:
                selection = "QUOTANAME = 'user'  AND BOOKINGTYPE = 2 AND RECSTATUS!=1" +
                        " OR  (BOOKINGTYPE=4 AND RECSTATUS!=1 AND PDLSTATUS != 1 )" +
                        " OR  (BOOKINGTYPE = 1 AND REMINDERSTATUS = 2 )" +
                        " OR (RECSTATUS=5 AND PDLSTATUS NOT IN (1, 0 ) ) " +
                        " OR BOOKINGTYPE IN (4,2 )  AND FAILED=1";

                order = getScheduledOrderClause();
                break;
            case FILTER_WATCH_NOW:
                // The only case that switches to an inner join, so only planner rows with a
                // matching ottdigest uuid remain; the selection is otherwise the same as
                // FILTER_ALL.
                joinType = " INNER JOIN ";
                selection = "QUOTANAME = 'user'  AND BOOKINGTYPE = 2 AND RECSTATUS!=1" +
                                " OR  (BOOKINGTYPE=4 AND RECSTATUS!=1 AND PDLSTATUS != 1 )" +
                                " OR  (BOOKINGTYPE = 1 AND REMINDERSTATUS = 2 )" +
                                " OR (RECSTATUS=5 AND PDLSTATUS NOT IN (1, 0 ) ) " +
                                " OR BOOKINGTYPE IN (4,2 )  AND FAILED=1";
                order = getScheduledOrderClause();
                break;
            case FILTER_SCHEDULED:
                // Selects user items with CONTENTSTATUS 1, PDLSTATUS at most 1, no failure and
                // RECSTATUS or REMINDERSTATUS 1, or any row matching pendingDownloadSelection. The
                // order comes from dateAscending through getScheduledOrderClause.
                selection = "QUOTANAME = 'user' " +
                                " AND CONTENTSTATUS = 1" +
                                " AND PDLSTATUS <= 1" +
                                " AND FAILED = 0" +
                                " AND (RECSTATUS= 1" +
                                " OR REMINDERSTATUS = 1  )" +
                                "  OR (" + pendingDownloadSelection + " ) ";
                order = getScheduledOrderClause();
                break;
            case FILTER_DOWNLOADS:
                // SERVICE_TYPE is compared with the enum's ordinal as a quoted string, whereas
                // pendingDownloadSelection uses getCode().
                selection = "BOOKINGTYPE=4" +
                        " OR (BOOKINGTYPE=2" +
                        " AND QUOTANAME = 'user' " +
                        " AND SERVICE_TYPE=" + "'" + ServiceType.Service_NVOD_Timeshift.ordinal() + "')";
                order = getScheduledOrderClause();
                break;
            case FILTER_DOWNLOADED:
                selection = "BOOKINGTYPE=4 AND PDLSTATUS<5";
                order = getScheduledOrderClause();
                break;
            case FILTER_RECORDED:
                // Selects user recordings with FAILED 0 and RECSTATUS 5 or 3, or downloads with
                // CONTENTSTATUS 3, in both cases only where PLAYBACKCOUNT is 0.
                selection = "(FAILED=0" +
                        " AND BOOKINGTYPE=2" +
                        " AND (QUOTANAME = 'user' " +
                        " AND (RECSTATUS=5 OR RECSTATUS=3)" +
                        " AND PLAYBACKCOUNT = 0" +
                        ")" +
                        ")" + " OR " +
                        "(BOOKINGTYPE=4" +
                        " AND (CONTENTSTATUS=3" +
                        " AND PLAYBACKCOUNT = 0" +
                        ")" + ")";
                order = getScheduledOrderClause();
                break;
            case FILTER_VIEWED:
                selection = "PLAYBACKCOUNT > 0 AND QUOTANAME = 'user' ";
                order = getScheduledOrderClause();
                break;

            case FILTER_A_Z:
                selection = "BOOKINGTYPE!=1 AND QUOTANAME = 'user' ";
                // Orders titles without regard to case in the titleAscending direction, with
                // ascending start time as the tie-breaker; for example, "alpha" and "Alpha" sort
                // as equal titles.
                order = "TITLE COLLATE NOCASE " + (titleAscending ? " ASC, " : " DESC, ") + "SCHEDULEDSTARTTIME;";
                break;
            case FILTER_SEARCH:
                joinType = " LEFT JOIN ";
                // searchText goes between double quotes in the SQL; setSearchText has already
                // replaced any double quote with a space.
                selection = "QUOTANAME = 'user' " + " AND " +
                        "TITLEWITHPREFIX LIKE \"%" + searchText + "%\" COLLATE NOCASE ";
                order = getScheduledOrderClause();
                break;
            case FILTER_BY_SIZE:
                // Selects successful RECSTATUS 5 recordings, downloads with CONTENTSTATUS 3, or
                // rows with BTO=1, all limited to the user quota, and orders them by SIZE in the
                // sizeAscending direction.
                selection = "(" +
                        "(BOOKINGTYPE=2 AND FAILED=0 AND RECSTATUS=5)" +
                                " OR " + " " +
                                "(BOOKINGTYPE=4 AND CONTENTSTATUS=3)" + " OR " + " " +
                                "(BTO=1)" + ")" +
                                " AND QUOTANAME = 'user' ";
                order = "SIZE" + (sizeAscending ? " ASC " : " DESC ") + ";";
                break;
            case FILTER_GENRE_MOVIES:
            case FILTER_GENRE_ENTERTAINMENT:
            case FILTER_GENRE_LIFESTYLE:
            case FILTER_GENRE_KIDS:
            case FILTER_GENRE_NEWS:
            case FILTER_GENRE_MUSIC:
            case FILTER_GENRE_SPORTS:
            case FILTER_GENRE_DOCUMENTARY:
                // The genre id is looked up in each of the six OR branches. Because every branch
                // repeats GENRE=id, the genre limits all of them, while QUOTANAME limits only the
                // first.
                selection = "QUOTANAME = 'user' " +
                        " AND " +
                        "GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND BOOKINGTYPE = 2" +
                        " AND RECSTATUS!=1" +
                        " OR (GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND  (BOOKINGTYPE = 1" +
                        " AND REMINDERSTATUS = 2 ) )" +
                        "  OR (GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND  (BOOKINGTYPE=4" +
                        " AND RECSTATUS!=1" +
                        " AND PDLSTATUS != 1 ) )" +
                        "  OR (GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND BOOKINGTYPE IN (4,2 ) " +
                        " AND FAILED=1" +
                        " ) " +
                        " OR (GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND RECSTATUS=5" +
                        " AND PDLSTATUS NOT IN (1, 0 ) " + " )" +
                        "  OR (GENRE=" + String.valueOf(genreIds.get(currentFilter)) +
                        " AND PLAYBACKCOUNT > 0 )" + " ";

                order = getScheduledOrderClause();
                break;
            case FILTER_KEEP:
                selection = "QUOTANAME = 'user' " +
                        " AND KEEP=1";
                order = getScheduledOrderClause();
                break;
            case FILTER_FAILED:
                selection = "QUOTANAME = 'user' " +
                        " AND FAILED=1";
                order = getScheduledOrderClause();
                break;
            case FILTER_STB_RECORDED:
                // No order is set here, so the final query has no ORDER BY clause.
                selection = "(BOOKINGTYPE=2 AND " +
                        "(QUOTANAME='user' AND " +
                        "(FAILED=1 OR RECSTATUS=5 OR RECSTATUS=3)" + " AND " +
                        "PLAYBACKCOUNT=0" + ")" + ")" + " OR " + "(BOOKINGTYPE=4 AND " +
                        "(CONTENTSTATUS=3 AND PLAYBACKCOUNT=0" + ")" +
                        ")";
                break;
            case FILTER_STB_VIEWED:
                selection = "QUOTANAME = 'user' " +
                        " AND PLAYBACKCOUNT > 0";
                order = "SCHEDULEDSTARTTIME";
                break;
            case FILTER_STB_ALL:
                selection = "QUOTANAME = 'user' ";
                order = "SCHEDULEDSTARTTIME;";
                break;
            case FILTER_STB_ANYTIME:
                // The only selection on rows outside the user quota; it is ordered by end time.
                selection = "QUOTANAME != 'user' ";
                order = "SCHEDULEDENDTIME;";
                break;
            case FILTER_STB_DOWNLOAD:
                selection = "BOOKINGTYPE=4 AND PDLSTATUS<5";
                order = "SCHEDULEDSTARTTIME;";
                break;
        }

        new StringBuilder("Selection, ").append(selection);
        new StringBuilder("Order, ").append(order);
            // Every query joins ottdigest on planner.UUID, so SELECT * returns columns from both
            // tables. With LEFT JOIN, planner rows that have no digest still appear, with null
            // digest columns.
            return db.rawQuery("SELECT * FROM planner" + joinType + "ottdigest ON planner.UUID = ottdigest.uuid WHERE " + selection
                    + (order != null ? " ORDER BY " + order : ""), null);
    }

	/**
	 * The index follows getFilters order; an index outside 0 to getFilterCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public final String getFilterName(int filter) {
		return getFilters().get(filter).label;
	}

	public final void setCurrentFilter(FilterMode filter) {
		this.currentFilter = filter;
	}


    /**
     * Sets, rather than flips, the flag for the current filter kind. Here FILTER_SCHEDULED takes
     * the date branch, while toggleSortOrder and isSortAscending use scheduledAscending for it.
     */
    public final void setSortOrder(PlannerFilter order) {
        boolean value = (order == PlannerFilter.SORT_ASCENDING);
        if (currentFilter == FILTER_BY_SIZE) {
            sizeAscending = value;
        } else if (currentFilter == FILTER_A_Z) {
            titleAscending = value;
        } else {
            dateAscending = value;
        }

    }

    /**
     * Replaces double quotes with spaces in the local copy only; currentFilter and the searchText
     * field are left unchanged. A null argument throws NullPointerException, unlike setSearchText.
     */
    public final Cursor searchByTitle(String searchText) {
        searchText = searchText.replace('"', ' ');

        return this.database.getReadableDatabase().query("planner", null,
                "QUOTANAME = 'user' "+" AND TITLEWITHPREFIX LIKE \"%" + searchText + "%\" COLLATE NOCASE ",
                        null, null, null, "SCHEDULEDSTARTTIME");
    }

    public final FilterMode getCurrentFilter(){
        return currentFilter;
    }

    /**
     * Uses the same index range as getFilterName; for example, 14 selects FILTER_A_Z and 16
     * selects FILTER_KEEP.
     */
    public final void setCurrentFilterByIndex(int filter) {
        this.currentFilter = getFilters().get(filter).mode;
    }

    /**
     * Flips the same flag that isSortAscending reports for the current filter, so the two always
     * agree.
     */
    public final void toggleSortOrder() {
        if (isSizeFilter()) {
            sizeAscending = !sizeAscending;
        } else if (currentFilter == FILTER_A_Z) {
            titleAscending = !titleAscending;
        } else if (currentFilter == FILTER_SCHEDULED) {
            scheduledAscending = !scheduledAscending;
        } else {
            dateAscending = !dateAscending;
        }
    }

	public final void setSearchText(String aSearchText) {
		this.searchText = aSearchText == null ? "" : aSearchText;
		this.searchText = this.searchText.replace('"', ' ');
	}

    /**
     * Checks the size filter first, then A-Z, then scheduled, and otherwise falls back to the date
     * flag.
     */
    public final boolean isSortAscending() {
        return isSizeFilter() ? sizeAscending : currentFilter == FILTER_A_Z ? titleAscending : currentFilter == FILTER_SCHEDULED ? scheduledAscending : dateAscending;
    }

	public final int getFilterCount() {
		return getFilters().size();
	}

	public final boolean isSizeFilter() {
		return currentFilter == FILTER_BY_SIZE;
	}

	/**
	 * False for the size and A-Z filters, whose ORDER BY is by size or title rather than by date.
	 */
	public final boolean isDateSortable() {
		return !(isSizeFilter() || currentFilter == FILTER_A_Z);
	}
}
