/*
 * Shows the placeholder hero page used in place of real tiles; tapping it opens the on-demand
 * showcase through PlaceholderClickListener.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.android.skyplus.R;

public final class HeroImagePlaceholderFragment extends Fragment
{

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.hero_image_placeholder_layout, container, false);

		view.setOnClickListener(new PlaceholderClickListener(this));

		return view;
	}
}
