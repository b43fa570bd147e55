/*
 * A compound view that inflates the home-button layout into itself. It swaps the button background
 * when the lightBackground attribute is set, and it makes the container open the landing page
 * through HomeButtonClickListener.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.AttrIds;
import com.welravel.android.skyplus.R;

public class PhotoviewingHomeButtonView extends LinearLayout {
    private ImageButton homeButton;
    private FrameLayout homeButtonContainer;
    private boolean lightBackground;

    public PhotoviewingHomeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.photoviewingHomeButton, 0, 0);

        // Index 0 is the first attribute in AttrIds.photoviewingHomeButton. If the XML does not
        // set it, the value defaults to false.
        lightBackground = attributes.getBoolean(0, false);

        // The TypedArray is recycled right after the only read, so it must not be used below this
        // line.
        attributes.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view makes the children its own, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.photoviewing_home_button_layout, this, true);

        homeButton = (ImageButton) findViewById(R.id.photoviewing_home_button);
        homeButtonContainer = (FrameLayout) findViewById(R.id.photoviewing_home_button_container);

        if (lightBackground) {
            homeButton.setBackgroundResource(R.drawable.app_nav_menu_white_selector);
        }

        // The click handler is set on the container, not on the ImageButton itself.
        homeButtonContainer.setOnClickListener(new HomeButtonClickListener(this));
    }
}
