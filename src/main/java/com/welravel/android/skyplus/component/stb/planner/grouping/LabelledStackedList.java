/*
 * Turns a PlannerStack of stacked entries into a display list with section header rows mixed in.
 * labelPositions maps each header's display position to its text, and every other position maps
 * back to a data index by subtracting the headers before it. getSize, getItem and getSectionCount
 * first check PlannerModel's update count, and when it has moved they re-sort items for the
 * repository's filter and rebuild the headers. Headers are placed by counting matches, so the sort
 * must order items in the same sequence in which the labels are walked.
 */
package com.welravel.android.skyplus.component.stb.planner.grouping;

import android.annotation.SuppressLint;
import android.util.Log;

import com.welravel.android.skyplus.component.stb.planner.database.FilterMode;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.component.stb.planner.database.PlannerRecordingsQuery;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;
import com.welravel.android.skyplus.component.stb.planner.events.PlannerStatus;
import com.lormerio.CalendarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public final class LabelledStackedList extends PlannerStack {
    private final String logTag;

    /**
     * Package-visible so the comparators can classify entries with the same PlannerStatus this
     * list was built with.
     */
    final PlannerStatus statusHelper;
    /**
     * Set from repository.isSortAscending on each rebuild. When true, labels are walked from last
     * to first and the comparators keep their natural order; otherwise the comparators invert it.
     */
    boolean reversed;
    /**
     * Maps each header row's display position to its text; the keys already include the headers
     * that come before them.
     */
    private Map<Integer, String> labelPositions;
    /**
     * Candidate headers in array order. For size grouping, each bucket's startTime is its
     * inclusive upper bound, and the next bucket's startTime is its exclusive lower bound.
     */
    private ArrayList<LabelBucket> labels;
    private Comparator<StackedEntry> stateComparator;
    private Comparator<StackedEntry> statusTitleComparator;
    private Comparator<StackedEntry> startTimeComparator;
    private PlannerRecordingsQuery repository;
    /**
     * Update count seen at the last automatic rebuild. It starts at 0, so no automatic rebuild
     * happens while PlannerModel's count is also 0.
     */
    private int savedDbVersion;

    /**
     * initLabels loads only the size buckets; the headers themselves are built on the first
     * refresh or sortStack.
     */
    public LabelledStackedList(PlannerModel plannerMetadata, PlannerRecordingsQuery r, PlannerStatus p) {
        super(plannerMetadata, p);
        statusHelper = p;
        this.labelPositions = new HashMap<>();
        this.labels = new ArrayList<>();
        this.stateComparator = new RecordingStateComparator(this);
        this.statusTitleComparator = new StatusComparator(this);
        this.startTimeComparator = new StartTimeComparator(this);

        logTag = "SKY: " + this.getClass().getSimpleName();
        repository = r;
        initLabels();
    }

    private void addLabel(long startTime, String label) {
        LabelBucket b = new LabelBucket(this);
        b.startTime = startTime;
        b.label = label;
        labels.add(b);
    }

    /**
     * True when the row counts as current: an active type 2 or type 4 item, or one whose status
     * label is Downloading or Available.
     */
    private boolean getStartMillis(PlannerProperties program) {
        return statusHelper.isActiveRecording(program)
                || statusHelper.getStatusLabel(program) == "Downloading"
                || statusHelper.getStatusLabel(program) == "Available";
    }

    /**
     * With reversed set, index 0 maps to the last label; for size 3, indexes 0, 1, 2 give 2, 1, 0.
     */
    private int reverseIndex(int size, int index) {
        return reversed ? size - 1 - index : index;
    }


    /**
     * Scans every top-level item from the start and counts those that fall under the label's text.
     * An item that is both recording and scheduled counts under both the current and the future
     * label.
     */
    private int countMatchingItems(int labelIndex, int value) {
        int itemCount = super.getSize();
        int index = 0;
        int matchCount = 0;
        boolean addIt;
        PlannerProperties p;
        while (index < itemCount) {
            p = super.getItem(index);
            int childCount = super.getChildCount(index);

            addIt = false;

            String matchTitle = labels.get(labelIndex).label;
            Log.d(logTag, "Label : " + matchTitle);


            boolean isRecording = (getStartMillis(p) || statusHelper.isSpecialRecording(p));
            boolean isScheduled = statusHelper.isScheduled(p);
            // A stack takes on its children's states: if any child is recording or scheduled, the
            // parent counts as that too. The children are checked only when the parent is not
            // already both.
            if (childCount > 1) {
                Log.d(logTag, p.title + "Found child entries. :");
                if (!(isRecording && isScheduled)) {
                    Log.d(logTag, "Parent isRecording: " + isRecording + "   isScheduled: " + isScheduled);
                    boolean childRecording = false;
                    boolean childScheduled = false;
                    for (int x = 0; x < childCount; x++) {
                        p = super.getChild(index, x);
                        if (!childRecording) {
                            childRecording = (getStartMillis(p) || statusHelper.isSpecialRecording(p));
                            Log.d(logTag, "   Child recording : " + childRecording);
                        }
                        if (!childScheduled) {
                            childScheduled = statusHelper.isScheduled(p);
                            Log.d(logTag, "   Child scheduled : " + childScheduled);
                        }
                    }
                    if (childRecording) {
                        isRecording = true;
                    }
                    if (childScheduled) {
                        isScheduled = true;
                    }
                }
                Log.d(logTag, "Parent isRecording: " + isRecording + "   isScheduled: " + isScheduled);
            } else {
                Log.d(logTag, p.title + "No child found.");
            }

            // Each pair of label texts serves one filter mode. The catch-all label counts rows
            // that are neither current nor scheduled, and any other text counts nothing.
            if (matchTitle.equals("Downloads") || matchTitle.equals("Recordings & downloads")) {
                addIt = (!isRecording && !isScheduled);
            } else if (matchTitle.equals("Future downloads") || matchTitle.equals("Future recordings, reminders & downloads")) {
                addIt = isScheduled;
            } else if (matchTitle.equals("Current downloads") || matchTitle.equals("Current recordings, reminders & downloads")) {
                addIt = isRecording;
            }
            if (addIt) {
                ++matchCount;
            }
            ++index;
        }
        return matchCount;
    }

    /**
     * Counts entries from index to the end whose startTime lies in (upper, lower], or [0, lower]
     * for the last label. upper is the next label's startTime, or 0 for the last label. For
     * example, "Medium" spans above 2000000000 up to 4000000000 inclusive, so a boundary value
     * matches only one label.
     */
    private int countInRange(int labelIndex, int index) {
        int itemCount = super.getSize();
        int matchCount = 0;
        while (index < itemCount) {
            long startTime = super.getItem(index).startTime;
            long lower = labels.get(labelIndex).startTime;
            long upper = 0;
            if (labelIndex + 1 < labels.size()) {
                upper = labels.get(labelIndex + 1).startTime;
            }

            // For example, for Small with Unknown next, lower is 2000000000 and upper is 1, so a
            // startTime of 1 falls to Unknown while 1500000000 counts here. The scan runs to the
            // end of the list, so it relies on the startTime sort done beforehand.
            if (startTime <= lower && (startTime > upper || (upper == 0 && startTime >= upper))) {
                ++matchCount;
            }
            ++index;
        }
        return matchCount;
    }

    /**
     * With headers at 0 and 3, position 4 gives 4 - 2 = 2. Header positions have no data index and
     * throw.
     */
    private int toDataIndex(int position) {
        if (isLabelPosition(position)) {
            throw new IllegalArgumentException("Invalid group index");
        }
        return position - labelsBefore(position);
    }

    private boolean isLabelPosition(int index) {
        return labelPositions.containsKey(index);
    }

    /**
     * Counts header keys strictly below index by visiting every key, so the cost grows with the
     * number of headers.
     */
    private int labelsBefore(int index) {
        int labelsBeforeCount = 0;
        int length = labelPositions.size();
        Object[] upperPositions = labelPositions.keySet().toArray();
        for (int x = 0; x < length; ++x) {
            if (index > (Integer) upperPositions[x]) {
                ++labelsBeforeCount;
            }
        }

        return labelsBeforeCount;
    }

    /**
     * Size buckets run from the largest bound down; each label's startTime is the inclusive upper
     * bound of its range.
     */
    private void initLabels() {
        labels.clear();

        addLabel(Long.MAX_VALUE, "Enormous");
        addLabel(8000000000L, "Large");
        addLabel(4000000000L, "Medium");
        addLabel(2000000000L, "Small");
        addLabel(1L, "Unknown");
    }

    /**
     * Synchronized with invalidate, so the version check and the rebuild it triggers cannot
     * interleave with a reset to -1.
     */
    private synchronized void refreshIfChanged() {
        if (this.savedDbVersion != PlannerModel.getUpdateCount()) {
            Log.d(logTag, "autoRefresh() + " + "saved version:" + savedDbVersion + " ," + "currentDbVersion:" + PlannerModel.getUpdateCount());
            this.savedDbVersion = PlannerModel.getUpdateCount();
            rebuildLabels();
        }
    }

    /**
     * Picks a sort order and a header set from the repository's current filter and sort direction,
     * then replaces labelPositions. The size filter is tested after A-Z but before the other
     * modes, so it applies whenever the mode is not A-Z.
     */
    private void rebuildLabels() {
        reversed = this.repository.isSortAscending();
        FilterMode mode = repository.getCurrentFilter();
        // A-Z mode does not sort. It places a header wherever the first letter of description
        // changes, in the order the stack already has.
        if (mode == FilterMode.FILTER_A_Z) {
            Map<Integer, String> newPositions = new HashMap<>();
            String labeltext = "";
            if (super.getSize() == 0) {
                labelPositions.clear();
            } else {
                for (int i = 0; i < super.getSize(); i++) {
                    String s = super.getItem(i).description;
                    String nextLabel = null;
                    if (s != null && !s.isEmpty()) {
                        nextLabel = s.substring(0, 1).toUpperCase();
                    }

                    // Items with a null or empty description get no header and do not reset the
                    // run, so they sit under the previous letter's header.
                    if (nextLabel != null) {
                        // Any first character that is not an ASCII letter becomes #, so adjacent
                        // items starting with "7" and "(" share one # header.
                        nextLabel = nextLabel.replaceAll("[^A-Za-z]", "#");
                        if (!nextLabel.equals(labeltext)) {
                            // The key is the data index plus the number of headers already added.
                            // For descriptions apple, avocado and banana, the headers land at 0
                            // (A) and 3 (B), giving A, apple, avocado, B, banana.
                            newPositions.put(newPositions.size() + i, nextLabel);
                            labeltext = nextLabel;
                        }
                    }
                }
                labelPositions = newPositions;
            }
        } else if (repository.isSizeFilter()) {
            initLabels();
            // Sorting by parent startTime must happen before buildLabelsByRange, which counts each
            // range from a moving start index.
            Collections.sort(items, startTimeComparator);
            buildLabelsByRange();
        } else if (mode == FilterMode.FILTER_DOWNLOADS) {

            labels.clear();
            long t = CalendarUtils.currentTimeMillis();

            addLabel(t, "Current downloads");
            addLabel(Long.MAX_VALUE, "Future downloads");
            addLabel(t, "Downloads");

            // Collections.sort is stable, so the second sort by state only separates rows with no
            // status and keeps the status-and-time order within each side.
            sortByStatusAndTime();
            sortByState();
            buildLabelsByCount();
        } else if (mode == FilterMode.FILTER_KEEP) {

            labels.clear();
            long t = CalendarUtils.currentTimeMillis();

            addLabel(t, "Current recordings, reminders & downloads");
            addLabel(Long.MAX_VALUE, "Future recordings, reminders & downloads");
            addLabel(t, "Recordings & downloads");

            sortByStatusAndTime();
            sortByState();
            buildLabelsByCount();
        } else if (mode == FilterMode.FILTER_SCHEDULED) {
            labels.clear();
            long t = CalendarUtils.currentTimeMillis();

            addLabel(Long.MAX_VALUE, "Future recordings, reminders & downloads");

            sortByStatusAndTime();
            buildLabelsByCount();
        } else {
            labels.clear();
            long t = CalendarUtils.currentTimeMillis();

            addLabel(t, "Current recordings, reminders & downloads");
            addLabel(t, "Recordings & downloads");

            sortByStatusAndTime();
            buildLabelsByCount();
        }
    }

    private void sortByState() {
        Collections.sort(items, stateComparator);
    }

    private void sortByStatusAndTime() {
        Collections.sort(items, statusTitleComparator);
    }

    /**
     * Each label with at least one match is placed at the running data index plus the headers
     * already placed, and labels are walked in reverse when ascending. For example, 2 current, 0
     * future and 3 other rows give headers at 0 and 3. Positions come from counts alone, so the
     * rows must already be in the same group order.
     */
    private void buildLabelsByCount() {
        Map<Integer, String> newPositions = new HashMap<>();
        int index;
        int labelCount = labels.size();
        int dataIndex = 0;
        index = 0;
        while (index < labelCount) {
            int labelIndex = reverseIndex(labelCount, index);

            int matches = countMatchingItems(labelIndex, 0);
            if (matches > 0) {
                String labeltext = labels.get(labelIndex).label;
                newPositions.put(newPositions.size() + dataIndex, labeltext);
                dataIndex += matches;
            }
            ++index;
        }

        labelPositions = newPositions;
    }

    /**
     * Works like buildLabelsByCount, but each count starts at the data index reached so far, so
     * rows already assigned to an earlier range are not counted again.
     */
    private void buildLabelsByRange() {
        Map<Integer, String> newPositions = new HashMap<>();
        int index;
        int labelCount = labels.size();
        int dataIndex = 0;
        index = 0;
        while (index < labelCount) {
            int labelIndex = reverseIndex(labelCount, index);

            int matches = countInRange(labelIndex, dataIndex);
            if (matches > 0) {
                String labeltext = labels.get(labelIndex).label;
                newPositions.put(newPositions.size() + dataIndex, labeltext);
                dataIndex += matches;
            }
            ++index;
        }
        labelPositions = newPositions;
    }

    /**
     * Header rows have no children. This method and getChild do not refresh, so they use the
     * positions from the last getSize or getItem call.
     */
    @Override
    public int getChildCount(int index) {
        return ((isLabelPosition(index)) ? 0 : super.getChildCount(toDataIndex(index)));
    }

    @Override
    public PlannerProperties getChild(int index, int position) {
        return super.getChild(toDataIndex(index), position);
    }

    /**
     * Total rows after a refresh, data and headers together.
     */
    @Override
    public int getSize() {
        refreshIfChanged();
        return super.getSize() + labelPositions.size();
    }

    @Override
    public PlannerProperties getItem(int index) {
        refreshIfChanged();
        // Bounds are checked against the refreshed total, so a negative index or one past the end
        // throws IllegalArgumentException.
        if (index >= super.getSize() + labelPositions.size() || index < 0) {
            Log.e("PlannerLabelledStacked", "Invalid position " + index);
            throw new IllegalArgumentException("Invalid index");
        }
        PlannerProperties labelItem;
        // Header rows are new PlannerProperties objects on each call, with only title and isLabel
        // set; they are never stored in the stack.
        if (isLabelPosition(index)) {
            labelItem = new PlannerProperties();
            labelItem.title = labelPositions.get(index);
            labelItem.isLabel = true;
        } else {
            labelItem = super.getItem(toDataIndex(index));
        }

        return labelItem;
    }

    /**
     * Number of section header rows.
     */
    public int getSectionCount() {
        refreshIfChanged();
        return labelPositions.size();
    }

    /**
     * Makes the next read rebuild the headers, whatever the update count.
     */
    public final synchronized void invalidate() {
        this.savedDbVersion = -1;
    }

    /**
     * Rebuilds directly without updating savedDbVersion, so a later read may rebuild again if the
     * update count has moved.
     */
    @Override
    protected void sortStack() {
        rebuildLabels();
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        StringBuffer header = new StringBuffer();
        buffer.append(header.toString());
        buffer.append('\n');

        return buffer.toString();
    }
}
