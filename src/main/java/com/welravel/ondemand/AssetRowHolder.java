package com.welravel.ondemand;

import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.skyplus.component.programdetails.ProgramDetailsInfo;

/**
 * Stored as the row view's tag. After getView, asset and boundAsset refer to the same item.
 */
public final class AssetRowHolder {
	public ProgramDetailsInfo asset;
	public ImageView imageView;
	public TextView nameView;
	public TextView locationView;
	public TextView storeStatusView;
	// Any asset bound to this row, needs to be removed once the row is unbound
	public ProgramDetailsInfo boundAsset;
	
	
	protected AssetRowHolder() {
		
	}
}
