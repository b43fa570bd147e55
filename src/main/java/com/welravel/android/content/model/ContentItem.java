/*
 * Common type that lets EpgContent and OnDemandContent items share one otherHits list.
 */
package com.welravel.android.content.model;

public interface ContentItem {
    public String getClassName();
}
