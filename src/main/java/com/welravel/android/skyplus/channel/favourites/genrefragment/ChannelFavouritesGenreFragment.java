/*
 * Shows the channel genres as a list and passes each genre tap to the host activity. onAttach
 * casts the activity to FavouritesGenreInterface, and onCreateView then hands that listener to the
 * GenreAdapter, so onAttach must run first.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;

public class ChannelFavouritesGenreFragment extends Fragment {

    private FavouritesGenreInterface listener;

    @InjectView(android.R.id.list) ListView listView;

    public ChannelFavouritesGenreFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FavouritesGenreInterface) activity;
        } catch (ClassCastException e) {
            // Fails fast with a message that names the interface the host must implement.
            throw new ClassCastException(activity.toString()
                    + " must implement FavouritesGenreInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.favourites_genre_layout, container, false);
        ButterKnife.inject(this, view);

        // The adapter sets click listeners on its own rows, so the list itself needs none.
        GenreAdapter adapter = new GenreAdapter(getActivity(), listener);

        listView.setAdapter(adapter);
        return view;

    }
}
