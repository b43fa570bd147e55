/*
 * Shows the phone gesture guide as a full-screen untitled dialog: a ViewPager fed by
 * GestureGuidePagerAdapter plus a row of indicator dots. GuidePageChangeListener reads the
 * package-private pagerAdapter and pageIndicator fields to recolour the dots when the page
 * changes.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welravel.android.skyplus.R;

public class GestureGuideDialogFragment extends DialogFragment {
	
	private ViewPager pager;
	PagerAdapter pagerAdapter;
	LinearLayout pageIndicator;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sky_custom_dialog_fullscreen);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         
    	View view = inflater.inflate(R.layout.paged_gesture_guide, container, false);
    	pager = (ViewPager) view.findViewById(R.id.view_pager);
    	pageIndicator = (LinearLayout)view.findViewById(R.id.page_indicator);
    	
    	// The child fragment manager is used because the pages are fragments nested inside this
    	// dialog.
    	pagerAdapter = new GestureGuidePagerAdapter(getChildFragmentManager());
        
    	pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new GuidePageChangeListener(this, (byte) 0));
        
        
        int imageCount = pagerAdapter.getCount();
        // Dots are rebuilt only when their number differs from the page count. Each dot is tagged
        // with its Integer index, which GuidePageChangeListener finds with findViewWithTag. Dot 0
        // starts white because the pager opens on page 0.
        if (pageIndicator.getChildCount() == 0 || pageIndicator.getChildCount() != imageCount) {
    		pageIndicator.removeAllViews();
            for (int i = 0; i < imageCount; i++) {
                ImageView view2 = new ImageView(getActivity());
                
                if (i == 0) {
                	view2.setImageResource(R.drawable.highlights_pager_white_large);
                	
                } else {
                	view2.setImageResource(R.drawable.highlights_pager_grey_large);
                	
                }
                view2.setTag(Integer.valueOf(i));
                pageIndicator.addView(view2);
            }
        }
        
	    return view;
	}
}
