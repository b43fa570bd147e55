package com.welravel.android.skyplus.component.stb.clash;

import com.welravel.android.skyplus.component.stb.planner.events.PlannerProperties;

import java.util.Comparator;

/**
 * Raw comparator; both arguments must be PlannerProperties.
 */
final class ClashItemComparator implements Comparator {
    private ClashManager clashManager;

    ClashItemComparator(final ClashManager mClashManager) {
        clashManager = mClashManager;
    }

    @Override
    public final int compare(final Object first, final Object second) {
        int ret;
        final PlannerProperties item1 = (PlannerProperties) first;
        final PlannerProperties item2 = (PlannerProperties) second;
        //sort by start date
        final long s1 = item1.scheduleTime;
        final long s2 = item2.scheduleTime;
        // Times within the same second compare as equal, so ties are broken by title, then object
        // id, then image URL.
        ret = s1 / 1000 < s2 / 1000 ? -1 : (s1 / 1000 > s2 / 1000 ? 1 : 0);
        //then by title
        if (ret == 0 && (item1.title != null || item2.title != null)) {
            // Untitled items sort first.
            ret = item1.title == null ? -1 : (item2.title == null ? 1 : item1.title.compareToIgnoreCase(item2.title));
        }
        //then by object id
        if (ret == 0 && item1.objectId != null && item2.objectId != null) {
            ret = item1.objectId.compareToIgnoreCase(item2.objectId);
        }
        //then by image url
        if (ret == 0 && item1.imageUrl != null && item2.imageUrl != null) {
            ret = item1.imageUrl.compareToIgnoreCase(item2.imageUrl);
        }
        new StringBuilder("===== Comparator title1:").append(item1.title).append(" ,title2:").append(item2.title).append(" ,ret:").append(ret);
        return ret;
    }
}
