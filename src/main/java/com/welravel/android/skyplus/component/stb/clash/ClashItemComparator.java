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
    public final int compare(final Object arg0, final Object arg1) {
        int ret;
        final PlannerProperties obj1 = (PlannerProperties) arg0;
        final PlannerProperties obj2 = (PlannerProperties) arg1;
        //sort by start date
        final long s1 = obj1.scheduleTime;
        final long s2 = obj2.scheduleTime;
        final long diff = s1 - s2;
        // Times within the same second compare as equal, so ties are broken by title, then object
        // id, then image URL.
        ret = s1 / 1000 < s2 / 1000 ? -1 : (s1 / 1000 > s2 / 1000 ? 1 : 0);
        //then by title
        if (ret == 0 && (obj1.title != null || obj2.title != null)) {
            // Untitled items sort first.
            ret = obj1.title == null ? -1 : (obj2.title == null ? 1 : obj1.title.compareToIgnoreCase(obj2.title));
        }
        //then by object id
        if (ret == 0 && obj1.objectId != null && obj2.objectId != null) {
            ret = obj1.objectId.compareToIgnoreCase(obj2.objectId);
        }
        //then by image url
        if (ret == 0 && obj1.imageUrl != null && obj2.imageUrl != null) {
            ret = obj1.imageUrl.compareToIgnoreCase(obj2.imageUrl);
        }
        new StringBuilder("===== Comparator title1:").append(obj1.title).append(" ,title2:").append(obj2.title).append(" ,ret:").append(ret);
        return ret;
    }
}
