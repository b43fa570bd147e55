/*
 * Shows the channels of one genre so they can be added to favourites. newInstance stores the token
 * and genre as fragment arguments, and onCreateView reads them back to build a
 * ChannelFavouritesAdapter for the list.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;

/**
 * A list allowing the user to select channels which they wish to add to favourites.
 * This is sorted by the genre of channels.
 */
public class AddFavouritesFragment extends Fragment {

	@InjectView(android.R.id.list) ListView listView;

	/**
	 * The values go in as arguments rather than fields so they survive the system recreating the
	 * fragment, so create the fragment through this method.
	 */
	public static AddFavouritesFragment newInstance(String token, int genre) {
		AddFavouritesFragment instance = new AddFavouritesFragment();

		Bundle arguments = new Bundle();
		arguments.putString("token", token);
		arguments.putInt("genre", genre);
		instance.setArguments(arguments);

		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favourites_genre_layout, container, false);
		// Fills listView from the inflated layout, so it must run before listView is used below.
		ButterKnife.inject(this, view);

		// A new adapter is built each time the view is created, and getArguments() is null if the
		// fragment was not made through newInstance.
		ChannelFavouritesAdapter adapter = new ChannelFavouritesAdapter(getActivity(), getArguments().getInt("genre"),
				getArguments().getString("token"));
		listView.setAdapter(adapter);

		return view;
	}
}
