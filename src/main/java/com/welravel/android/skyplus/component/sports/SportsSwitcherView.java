/*
 * Two-button switcher between the sports channel grid and live sports. XML attributes say which
 * screen is current. The constructor inflates the buttons, marks the current one selected, and
 * gives each button a listener that opens its screen only when it is not the current one.
 */
package com.welravel.android.skyplus.component.sports;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.AttrIds;
import com.welravel.android.skyplus.R;

public class SportsSwitcherView extends LinearLayout {
	
	private Button channelsButton;
	private Button liveSportsButton;
	
	/**
	 * Read by the click listeners to skip opening the screen that is already shown.
	 */
	boolean channelsSelected;
	boolean liveSportsSelected;
	
	public SportsSwitcherView(Context context, AttributeSet attrset) {
		super(context, attrset);
		
		TypedArray attrsValues = context.obtainStyledAttributes(attrset, AttrIds.sportsSwitcherView, 0, 0);
		
		// Attribute values are read by position in AttrIds.sportsSwitcherView. Either value is
		// false when it is not set in XML.
		channelsSelected = attrsValues.getBoolean(0, false);
		liveSportsSelected = attrsValues.getBoolean(1, false);
		
		// The TypedArray is recycled once both values are copied into fields.
		attrsValues.recycle();
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this layout makes the buttons children of the switcher, so the findViewById
		// calls below can find them.
		inflater.inflate(R.layout.sports_switcher_layout, this, true);
		
		channelsButton = (Button) this.findViewById(R.id.sports_channels_button);
		liveSportsButton = (Button) this.findViewById(R.id.sports_livesports_button);
		
		// The selected state only styles the buttons. Clicks are still handled and filtered by the
		// listeners.
		channelsButton.setSelected(channelsSelected);
		liveSportsButton.setSelected(liveSportsSelected);
		
		channelsButton.setOnClickListener(new OpenSportsGridListener(this));
		liveSportsButton.setOnClickListener(new OpenLiveSportsListener(this));
	}
	
}
