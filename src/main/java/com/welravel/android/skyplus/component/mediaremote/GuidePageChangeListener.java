/*
 * Keeps the gesture guide's indicator dots in step with the pager.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welravel.android.skyplus.R;

final class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener
{

	private GuidePageChangeListener(GestureGuideDialogFragment g)
	{
		fragment = g;
	}

	/**
	 * Greys every dot, each found by its Integer tag, then whitens the selected one. For page 2 of
	 * 4, dots 0, 1 and 3 end grey and dot 2 white.
	 */
	@Override
	public final void onPageSelected(int i)
	{
		for(int j = 0; j < fragment.pagerAdapter.getCount(); j++)
		{
			((ImageView)fragment.pageIndicator.findViewWithTag(Integer.valueOf(j))).setImageResource(R.drawable.highlights_pager_grey_large);
		}

		((ImageView)fragment.pageIndicator.findViewWithTag(Integer.valueOf(i))).setImageResource(R.drawable.highlights_pager_white_large);
	}

	GuidePageChangeListener(GestureGuideDialogFragment gestureguidedialogfragment, byte byte0)
	{
		this(gestureguidedialogfragment);
	}

	private GestureGuideDialogFragment fragment;
}
