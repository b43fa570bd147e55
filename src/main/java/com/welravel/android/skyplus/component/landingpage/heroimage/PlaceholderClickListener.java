/*
 * Opens OnDemandActivity with the "SHOWCASE" classification, titled from the best-of-on-demand
 * string resource, using the placeholder fragment's activity at tap time.
 */
package com.welravel.android.skyplus.component.landingpage.heroimage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welravel.android.skyplus.R;
import com.welravel.ondemand.OnDemandActivity;

/**
 * PlaceholderClickListener listener - Kicks off an Intent to best of VOD
 * activity
 *
 */
final class PlaceholderClickListener implements View.OnClickListener
{

	private HeroImagePlaceholderFragment heroImagePlaceholderFragment;

	PlaceholderClickListener(HeroImagePlaceholderFragment heroImagePlaceholderFragment)
	{
		this.heroImagePlaceholderFragment = heroImagePlaceholderFragment;
	}

	@Override
	public final void onClick(View view)
	{
		// The activity is fetched on each click, so the fragment must still be attached when the
		// tap arrives.
		FragmentActivity activity = this.heroImagePlaceholderFragment.getActivity();

        Intent intent = new Intent(activity, OnDemandActivity.class);
        intent.putExtra("intentClassification", "SHOWCASE");
        intent.putExtra("sectionTitle", activity.getResources().getString(R.string.best_of_on_demand));
        activity.startActivity(intent);

	}
}
