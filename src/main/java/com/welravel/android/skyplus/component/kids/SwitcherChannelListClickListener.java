package com.welravel.android.skyplus.component.kids;

import android.content.Intent;
import android.view.View;

/**
 * The Class SwitcherChannelListClickListener.
 */
final class SwitcherChannelListClickListener implements View.OnClickListener 
{
	
	/** The switcher. */
	private KidsSwitcherView switcher;
	
	/**
	 * Instantiates a new switcher channel list click listener.
	 *
	 * @param switcherView the kids switcher view
	 */
	SwitcherChannelListClickListener(KidsSwitcherView switcherView) {
		switcher = switcherView;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View view) 
	{
		if (!switcher.onNowSelected) 
		{
			// Goes through the channel list loader, which loads channels and then starts the class
			// named in "toLaunch". Skipped when the guide is already shown.
			Intent intent = new Intent(switcher.getContext(), KidsChannelListLoaderActivity.class);
			intent.putExtra("toLaunch", KidsTVGuideActivity.class.getName());
			switcher.getContext().startActivity(intent);
		}
	}
}
