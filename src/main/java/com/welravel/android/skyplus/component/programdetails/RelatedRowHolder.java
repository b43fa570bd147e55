/*
 * Caches the child views of one related-programme row, so the adapter can rebind a recycled row
 * without looking them up again.
 */
package com.welravel.android.skyplus.component.programdetails;

import android.widget.ImageView;
import android.widget.TextView;

final class RelatedRowHolder {
    public TextView channelView;
    public ImageView logoView;
    public ImageView recordIcon;
    public ImageView remindIcon;
    public ImageView seriesIcon;
    public TextView titleView;

    private RelatedRowHolder() {
    }

    /**
     * The byte argument is ignored; this constructor gives the package access to the private one.
     */
    RelatedRowHolder(byte b) {
        this();
    }
}
