/*
 * Builds a horizontal row of classification buttons inside views already in the activity, styles
 * it from an optional Branding, and tracks which button is selected. Each button's index is stored
 * as its tag. FilterButtonClickListener reads that tag to call setSelectedIndex and then forwards
 * the click to the caller's listener. FilterBarLayoutListener scrolls the selected button into
 * view after the first layout. With no Branding the logo is hidden and the bar's background is
 * transparent.
 */
package com.welravel.ondemand;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;
import com.welravel.tvservices.ondemand.EPGClassification;

import java.util.List;

public final class FilterBar {
	
	/**
	 * Package-visible so the two listener classes can scroll, measure and read the selection.
	 */
	final HorizontalScrollView scroller;
	
	final LinearLayout buttonHolder;
	
	final ImageView logoView;
	
	private final int filterBarId;
	
	private final Activity activity;
	
	private final List<EPGClassification> classifications;
	
	private final Branding section;

	/**
	 * Built only when a Branding is given, and only then applied to the buttons.
	 */
	private ColorStateList textColors;
	
	int selectedIndex;
	
	final View.OnClickListener clickListener;
	
	/**
	 * Kept in a field so the listener can remove itself from the observer after one pass.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener = new FilterBarLayoutListener(this);
	

	public FilterBar(final Activity pActivity, final List<EPGClassification> pClassifications,
			final Branding section,
			final int pSelectedIndex, final int startIndex,
			final View.OnClickListener pClickListener) {
		this.activity = pActivity;
		this.filterBarId = R.id.dslm_filter_bar;
		this.classifications = pClassifications;
		this.section = section;
		this.clickListener = pClickListener;
		this.scroller = (HorizontalScrollView) activity.findViewById(R.id.dslm_filter_bar);
		this.buttonHolder = (LinearLayout) activity.findViewById(R.id.button_holder);
		this.logoView = (ImageView) activity.findViewById(R.id.filter_bar_logo);
	    
		if (section != null) {
			final int detailsPageColor = section.getProgramDetailsBroadcastDateColor();
			// The first matching row wins. A selected button that is neither focused nor pressed
			// matches the state_selected row and turns white, while an idle unselected button
			// reaches the empty row and takes the branding's colour.
			final int[][] states = new int[][] {
						{ android.R.attr.state_enabled, android.R.attr.state_focused, -android.R.attr.state_pressed },
						{ android.R.attr.state_enabled, android.R.attr.state_focused, android.R.attr.state_pressed },
						{ android.R.attr.state_enabled, -android.R.attr.state_focused, android.R.attr.state_pressed },
						{ android.R.attr.state_selected },
						{}
			};
			final int[] colors = new int[] {
						this.activity.getResources().getColor(android.R.color.white),
						this.activity.getResources().getColor(android.R.color.white),
						this.activity.getResources().getColor(android.R.color.white),
						this.activity.getResources().getColor(android.R.color.white),
						detailsPageColor
			};
			this.textColors = new ColorStateList(states, colors);
		}
		
	    final View dslmFilterBar = activity.findViewById(this.filterBarId);
	    if (this.section != null) {
		    // A drawable id of 0 means no drawable was found; the logo and background change only
		    // when an id is found, and otherwise keep the layout's own settings.
		    final Integer filterBarLogoDrawableId = AppHelper.getDrawableId(activity, this.section.getCrumbtrailImage());
		    final Integer filterBarDrawableId = AppHelper.getDrawableId(activity, this.section.getBackgroundImage());
		    if (filterBarLogoDrawableId != 0) {
		    	this.logoView.setImageResource(filterBarLogoDrawableId);
		    	this.logoView.setContentDescription(this.section.getClassificationTitle() + " logo");
		    	this.logoView.setVisibility(View.VISIBLE);
		    }
		    if (filterBarDrawableId != 0) {
		    	dslmFilterBar.setBackgroundResource(filterBarDrawableId);
		    }
	    } else {
	    	this.logoView.setVisibility(View.GONE);
	    	dslmFilterBar.setBackgroundColor(this.activity.getResources().getColor(android.R.color.transparent));
	    }
	    
	    // Buttons must exist before setSelectedIndex, which walks them by child position.
	    populateButtons();
	    
	    setSelectedIndex(pSelectedIndex);
	    
	    scroller.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}
	
	private void populateButtons() {
		
		// Clearing first leaves one child per classification, which setSelectedIndex relies on.
		buttonHolder.removeAllViews();
		
		final LayoutInflater inflater = LayoutInflater.from(activity);
		
		for (final EPGClassification classification : classifications) {
			final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.filter_bar_item_dslm, buttonHolder, false);
			final TextView button = (TextView) layout.findViewById(R.id.filter_text);
			button.setText(classification.getClassificationName());
			if (this.section != null) {
				button.setTextColor(textColors);
			}
			// The tag is the item's position; indexOf returns the first equal entry, so equal
			// classifications would share one tag.
			layout.setTag(classifications.indexOf(classification));
			button.setTag(classifications.indexOf(classification));
			// The listener goes on the label view, whose tag it reads on click.
			button.setOnClickListener(new FilterButtonClickListener(this));
			buttonHolder.addView(layout);
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Marks only the child whose tag equals i and clears every other one, so an index with no
	 * match, such as -1, leaves none selected. ViewGroup passes the selected state down to the
	 * label, which changes its colour. The scroll position is not changed here.
	 */
	public final void setSelectedIndex(final int i) {
		
		selectedIndex = i;
		
		for (int buttonIndex = 0; buttonIndex < classifications.size(); buttonIndex++) {
			final View view = buttonHolder.getChildAt(buttonIndex);
			final int index = (Integer) view.getTag();
            if (index == i) {
                view.setSelected(true);                
            } else {
            	view.setSelected(false);               
            }
		}
	}
	
	public final EPGClassification getClassificationAt(final int i) {
		return classifications.get(i);
	}

	/**
	 * Looks the bar up by id on each call instead of using the stored scroller.
	 */
	public final void setBarVisibility(int visibility) {
		activity.findViewById(filterBarId).setVisibility(visibility);
	}

}
