package com.welravel.ondemand;

import com.welravel.tvservices.ondemand.EPGAssetGroup;
import com.welravel.tvservices.ondemand.EPGClassification;

import java.util.List;

/**
 * One navigation step of {@link OnDemandFragment}: the classification shown (null for an asset
 * group), the bookmarks gathered on the way, the filter-bar index and the selected tile.
 */
final class HistoryEntry {
    final EPGClassification classification;
    final List<String>      bookmarks;
    final int               index;
    int                     classificationPosition;

    HistoryEntry(final EPGClassification classification, final List<String> bookmarks, final int index) {
        this.classification = classification;
        this.bookmarks = bookmarks;
        this.index = index;
    }

    HistoryEntry(final EPGAssetGroup assetGroup, final List<String> bookmarks) {
        this(null, bookmarks, 0);
    }
}
