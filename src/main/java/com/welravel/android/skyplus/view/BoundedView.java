/*
 * A View whose measured size is capped by optional maximum width and height read from layout
 * attributes, where -1 means no cap. The cap is applied after normal View measurement.
 */
package com.welravel.android.skyplus.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.welravel.android.skyplus.AttrIds;

public class BoundedView extends View {
    private int maxWidth = -1;
    private int maxHeight = -1;

    public BoundedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 of the returned array matches the first entry of AttrIds.boundedView and feeds
        // maxWidth, and index 1 feeds maxHeight. An absent attribute yields -1.
        TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(attrs, AttrIds.boundedView,
                0, 0);
        try {
            maxWidth = styledAttrs.getDimensionPixelSize(0, -1);
            invalidate();
            requestLayout();
            maxHeight = styledAttrs.getDimensionPixelSize(1, -1);
            invalidate();
            requestLayout();
        } finally {
            styledAttrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Now constrain to the areas provided by the attributes
        if (maxWidth != -1 && getMeasuredWidth() > maxWidth) {
            width = maxWidth;
        }
        if (maxHeight != -1 && getMeasuredHeight() > maxHeight) {
            height = maxHeight;
        }

        setMeasuredDimension(width, height);
    }
}
