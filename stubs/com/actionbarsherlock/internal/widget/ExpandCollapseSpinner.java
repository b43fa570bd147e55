/*
 * Stand-in: ActionBarSherlock 4.4.0 (the served jar) has no ExpandCollapseSpinner. The app's
 * action bar uses it as the box-name drop-down with only what ABS's own IcsSpinner offers, so it
 * is that spinner under the name the app calls.
 */
package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandCollapseSpinner extends IcsSpinner {

    public ExpandCollapseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
