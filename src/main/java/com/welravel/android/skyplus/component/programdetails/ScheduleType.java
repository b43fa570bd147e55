/*
 * Schedule kinds whose ordinal becomes the id's type value: REMIND 0, RECORD 1.
 */
package com.welravel.android.skyplus.component.programdetails;

public enum ScheduleType {
    CREATE_RECORD_SCHEDULE_REMIND,
    CREATE_RECORD_SCHEDULE_RECORD;
}
