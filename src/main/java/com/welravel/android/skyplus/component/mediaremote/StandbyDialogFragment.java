/*
 * Confirmation dialog for standby, opened by ControlClickListener; its button's
 * StandbyClickListener sends the key code and closes it.
 */
package com.welravel.android.skyplus.component.mediaremote;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welravel.android.skyplus.R;

public class StandbyDialogFragment extends DialogFragment {
	private Button standbyButton;
	/**
	 * Set through setController before show and not saved in the arguments, so a dialog the
	 * framework recreates has a null model, and its button then only dismisses.
	 */
	MediaRemoteModel model;
	
	static {
		StandbyDialogFragment.class.getSimpleName();
	}

	public final void setController(MediaRemoteModel m) {
		model = m;
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.sky_custom_dialog);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         
    	View view = inflater.inflate(R.layout.media_controller_standby_dialog_layout, container);
    	standbyButton = (Button)  view.findViewById(R.id.media_controller_standby_dialog_button);
    	standbyButton.setOnClickListener(new StandbyClickListener(this));
    	return view;
	}
}
