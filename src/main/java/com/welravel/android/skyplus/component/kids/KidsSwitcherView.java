/*
 * A three-button switcher for the kids section, with on-demand, on-now and planner buttons. Each
 * button's selected state comes from a styled attribute in the layout XML, read by index 0, 1 and
 * 2 of AttrIds.KIDS_SWITCHER_VIEW. The flags stay on the view so that the click listeners can
 * check them, and each listener does nothing when its own button is the selected one.
 */
package com.welravel.android.skyplus.component.kids;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.AttrIds;
import com.welravel.android.skyplus.R;

public class KidsSwitcherView extends LinearLayout 
{
	boolean onDemandSelected, onNowSelected, plannerSelected;
	private Button onDemandButton;
	private Button onNowButton;
	private Button plannerButton;
	
	public KidsSwitcherView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// Any attribute that is absent defaults to false, which leaves that button unselected.
		TypedArray attributes = context.obtainStyledAttributes(attrs, AttrIds.KIDS_SWITCHER_VIEW, 0, 0);
		onDemandSelected = attributes.getBoolean(0, false);
		onNowSelected = attributes.getBoolean(1, false);
		plannerSelected = attributes.getBoolean(2, false);
		// The TypedArray is recycled once all three values have been copied out, as TypedArray
		// requires.
		attributes.recycle();

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as the attached parent makes the buttons its children, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.kids_switcher_layout, this, true);
		
        onDemandButton = (Button) findViewById(R.id.kids_on_demand_button);
        onNowButton = (Button) findViewById(R.id.kids_on_now_button);
        plannerButton = (Button) findViewById(R.id.kids_planner_button);
        
        onDemandButton.setSelected(onDemandSelected);
        onNowButton.setSelected(onNowSelected);
        plannerButton.setSelected(plannerSelected);
        
        onDemandButton.setOnClickListener(new SwitcherOnDemandClickListener(this));
        onNowButton.setOnClickListener(new SwitcherChannelListClickListener(this));
        plannerButton.setOnClickListener(new SwitcherPlannerClickListener(this));
	}
}
