/*
 * Layout for series-link options that can only be built from XML, because the one-argument
 * constructor always throws. Once inflated, it picks a tablet or phone background.
 */
package com.welravel.android.skyplus.component.programdetails.remoterecord;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;

public class SeriesLinkOptionsView extends LinearLayout {
    public SeriesLinkOptionsView(Context context) {
        super(context);
        new StringBuilder("SKY: ").append(getClass().getSimpleName());
        throw new IllegalAccessError("You can't construct this using new, it needs to be done via XML");
    }

    public SeriesLinkOptionsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new StringBuilder("SKY: ").append(getClass().getSimpleName());
    }

    /**
     * Runs after the XML children have been added, so the child ids looked up here can be found.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.series_link_options_once);
        findViewById(R.id.series_link_options_series);
        // isTablet is read on each inflation, so each inflated instance gets the background that
        // matches the current flag.
        if (DisplayConfig.isTablet) {
            setBackgroundResource(R.drawable.back_serieslink_tablet);
        } else {
            setBackgroundResource(R.drawable.back_serieslink_phone);
        }
    }
}
