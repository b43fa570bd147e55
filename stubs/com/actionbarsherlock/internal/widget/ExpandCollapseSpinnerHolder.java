/*
 * Stand-in: ActionBarSherlock 4.4.0 (the served jar) has no ExpandCollapseSpinnerHolder. It is the
 * view holder of one box-name row of the action bar's drop-down (BoxNameAdapter).
 */
package com.actionbarsherlock.internal.widget;

import android.widget.ImageView;
import android.widget.TextView;

public class ExpandCollapseSpinnerHolder {
    public TextView boxNameText;
    public ImageView selectedImage;
}
