package com.welravel.android.skyplus.component.kids;

import android.content.Intent;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tiles.model.DynamicTileData;
import com.welravel.android.tracking.AppHelper;

final class SwitcherOnDemandClickListener implements View.OnClickListener 
{
	private KidsSwitcherView switcher;
	
	SwitcherOnDemandClickListener(KidsSwitcherView switcherView)
	{
		switcher = switcherView;
	}

	public final void onClick(View view) 
	{
		// Does nothing on the on-demand screen itself. It opens the kids section as the landing
		// page's Kids tile does.
		if (!switcher.onDemandSelected) 
		{
			Intent intent = AppHelper.createTileFromString(new DynamicTileData(switcher.getContext().getString(
					R.string.landing_page_kids_tile), "tile_9", true), switcher.getContext(), "TVBOXSETSKIDS").getIntent();
			switcher.getContext().startActivity(intent);
		}
	}
}
