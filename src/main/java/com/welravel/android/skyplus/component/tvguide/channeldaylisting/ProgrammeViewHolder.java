/*
 * Caches a programme row's child views in the row's tag, so recycled rows skip findViewById.
 */
package com.welravel.android.skyplus.component.tvguide.channeldaylisting;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ProgrammeViewHolder {
    ImageView recordIcon;
    ProgressBar progressBar;
    TextView startTimeView;
    ImageView thumbnail;
    TextView titleView;
}
