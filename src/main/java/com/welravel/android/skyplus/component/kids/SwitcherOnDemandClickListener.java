package com.welravel.android.skyplus.component.kids;

import android.content.Intent;
import android.view.View;

final class SwitcherOnDemandClickListener implements View.OnClickListener 
{
	private KidsSwitcherView switcher;
	
	SwitcherOnDemandClickListener(KidsSwitcherView paramKidsSwitcherView)
	{
		switcher = paramKidsSwitcherView;
	}

	public final void onClick(View paramView) 
	{
		// Does nothing on the on-demand screen itself. It opens the screen with no extras, so
		// classification and title arrive as null.
		if (!switcher.onDemandSelected) 
		{
			Intent localIntent = new Intent(switcher.getContext(), KidsOnDemandActivity.class);
			switcher.getContext().startActivity(localIntent);
		}
	}
}
