/*
 * Derives planner states and the status text shown for a row from the numeric codes on
 * PlannerProperties. Small predicates each test one combination of recordingType, processState,
 * playState, recordingStatus and flags, and the public checks and getStatusLabel are built from
 * them. LabelledStackedList and its comparators call isScheduled, isFinished, isActiveRecording,
 * isSpecialRecording and getStatusLabel to sort rows and place section headers. The static checks
 * need no instance.
 */
package com.welravel.android.skyplus.component.stb.planner.events;

import com.welravel.android.skyplus.component.stb.planner.database.PlannerModel;
import com.welravel.android.skyplus.helpers.DateFormatter;
import com.welravel.android.skyplus.shared.model.SharedState;

public final class PlannerStatus {
    private final PlannerModel settings;
    private final SharedState channelSource;

    public PlannerStatus(PlannerModel s, SharedState m) {
        String logTag = this.getClass().getSimpleName();
        settings = s;
        channelSource = m;
    }

    /**
     * Archived needs both playState 1 and recordingStatus 5; recordingStatus 5 on its own is what
     * isRecorded tests.
     */
    public static boolean isArchived(PlannerProperties program) {
        return program.playState == 1 && program.recordingStatus == 5;
    }

    public static boolean isRecording(PlannerProperties program) {
        return program.recordingType == 1;
    }

    public static boolean isFlagged(PlannerProperties program) {
        return program.status == 1;
    }

    /**
     * Same test as PlannerProperties.isRecordBooked; isRecording (type 1) and isDownloadType (type
     * 4) never overlap with it.
     */
    private static boolean isReminder(PlannerProperties program) {
        return program.recordingType == 2;
    }

    private static boolean isDownloadType(PlannerProperties program) {
        return program.recordingType == 4;
    }

    private static boolean isViewed(PlannerProperties program) {
        return (program.viewCount > 0);
    }

    /**
     * A clash counts only when all three hold: processState 5, the failed flag and statusCode 15.
     */
    private boolean isClashed(PlannerProperties program) {
        return program.processState == 5 && program.failed && program.statusCode == 15;
    }

    /**
     * isPartRecorded and isFullyRecorded both require processState 5 and differ only in playState
     * 2 versus 3.
     */
    private boolean isPartRecorded(PlannerProperties program) {
        return program.playState == 2 && program.processState == 5;
    }

    private boolean isFullyRecorded(PlannerProperties program) {
        return program.playState == 3 && program.processState == 5;
    }

    /**
     * Parses channelId through DateFormatter and renders it relative to today's midnight from
     * SharedState; the result is used as the label text for recordings and active reminders.
     */
    private String getServiceName(PlannerProperties program) {
        DateFormatter df = DateFormatter.getInstance();
        String d = DateFormatter.formatRelativeDate(
                DateFormatter.getInstance().parseDate(program.channelId),
                SharedState.todayMidnight());

        return d;
    }

    public boolean isPlayable(PlannerProperties program) {
        return (!program.failed) && program.playable;
    }

    public boolean isNotPlayable(PlannerProperties program) {
        return !isPlayable(program);
    }

    public boolean isSpecialRecording(PlannerProperties program) {
        return isRecording(program) && program.priority == 2;
    }

    /**
     * True for type 2 or type 4 items whose processState is 3 or 4; type 1 items never count here.
     */
    public boolean isActiveRecording(PlannerProperties program) {
        return (isReminder(program) || isDownloadType(program)) && isInProgress(program);
    }

    public boolean isInProgress(PlannerProperties program) {
        int state = program.processState;
        return (state == 3 || state == 4);
    }

    /**
     * Any failed item counts as finished whatever its state, as does any item with recordingStatus
     * 5.
     */
    public boolean isFinished(PlannerProperties program) {
        return isFullyRecorded(program) || isPartRecorded(program) || isRecorded(program) || program.failed;
    }

    public boolean isRecorded(PlannerProperties program) {
        boolean isReady = program.recordingStatus == 5;
        return isReady;
    }

    /**
     * There are three ways to qualify: an active item (processState 1 or 2, not failed),
     * recordingStatus 1, or a type 1 recording with priority 1. A type 1 item with priority 2 is
     * special instead, so the last test does not cover it.
     */
    public boolean isScheduled(PlannerProperties program) {
        boolean scheduled = program.isActive() || (program.recordingStatus == 1);
        return scheduled
                || (isRecording(program) && program.priority == 1);
    }

    /**
     * Always returns a non-null string. It is empty when no case applies, for example an unstored
     * item of recordingType 3, or a download whose recordingStatus is outside 1 to 5.
     */
    public String getStatusLabel(PlannerProperties program) {
        String result = "";

        // Stored items take this chain alone, and failure wins over every other state.
        if (program.isStored) {
            if (program.failed) {
                result = "Failed";
            } else if (program.recordingStatus == 1) {
                result = "Scheduled";
            } else if (program.playState == 2) {
                result = "Part Recorded";
            } else if (program.recordingStatus == 3) {
                result = program.isAvailable ? "Available" : "Downloading";
            } else {
                result = isArchived(program) ? "Archived" : "Purchased";
            }
        } else {
            // The reminder checks run in priority order, so an in-progress reminder reads
            // Recording even if it has been viewed or has failed.
            if (isReminder(program)) {
                if (isInProgress(program)) {
                    result = "Recording";
                } else if (isViewed(program)) {
                    result = "Viewed";
                } else if (isClashed(program)) {
                    result = "Clashed";
                } else if (program.failed) {
                    result = "Failed";
                } else if (isPartRecorded(program)) {
                    result = "Part Recorded";
                } else if (isFullyRecorded(program)) {
                    result = "Recorded";
                } else if (program.isActive()) {
                    result = getServiceName(program);
                }
            }
            // These branches could overwrite the reminder result, but recordingType 1 and 4 both
            // exclude type 2, so at most one of the three blocks sets result.
            if (isRecording(program)) {
                result = getServiceName(program);
            } else if (isDownloadType(program)) {
                // While PlannerModel reports failed recordings, every download in statuses 1 to 4
                // shows Paused instead of its normal text.
                boolean hasFailures = PlannerModel.hasFailedRecordings();
                boolean isAvailable = program.isAvailable;
                switch (program.recordingStatus) {
                    case 1:
                    case 2:
                        result = hasFailures ? "Paused" : "Scheduled";
                        break;
                    case 3:
                    case 4:
                        result = hasFailures ? "Paused" : (isAvailable ? "Available" : "Downloading");
                        break;
                    // Viewed takes precedence over part recorded and clashed, and a plain failure
                    // is checked last.
                    case 5:
                        if (isViewed(program)) {
                            result = "Viewed";
                        } else if (program.playState == 2) {
                            result = "Part Recorded";
                        } else if (isClashed(program)) {
                            result = "Clashed";
                        } else {
                            result = program.failed ? "Failed" : "Recorded";
                        }
                        break;
                }
            }
        }

        return result;
    }
}
