/*
 * Shows the favourite channels in a drag-sortable list and saves the new order after each move.
 * onAttach requires the host activity to implement EditFavouritesInterface, which receives
 * edit-button clicks. onCreateView binds the views, builds the updater from the "token" argument
 * that newInstance stores, loads the channels and wires the adapter and drop listener. A drop
 * reorders the adapter's list in place, then sends that whole list to FavouritesUpdater.
 */
package com.welravel.android.skyplus.channel.favourites.editfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class EditFavouritesFragment extends Fragment implements DragSortListView.DropListener {

    @InjectView(android.R.id.list) DragSortListView listView;
    @InjectView(android.R.id.empty) TextView emptyView;
    @InjectView(R.id.edit_favourites_button_container) View editFavouritesButton;

    private FavouritesUpdater favouritesUpdater;

    /**
     * Host activity cast in onAttach; it is package-visible because EditButtonClickListener reads
     * it.
     */
    EditFavouritesInterface listener;

    private FavouritesSortAdapter adapter;

    public static EditFavouritesFragment newInstance(String token){
        EditFavouritesFragment fragment = new EditFavouritesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        fragment.setArguments(bundle);

        return fragment;
    }

    public EditFavouritesFragment() {
    }

    @Override
    public final void drop(int from, int to) {
        // Dropping an item where it started changes nothing, so no reorder is done and no save
        // request is sent.
        if(from != to){
            adapter.moveChannel(from, to);
            favouritesUpdater.saveFavourites(adapter.getChannels());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (EditFavouritesInterface) activity;
        } catch (ClassCastException e) {
            // Replaces the bare cast failure with one that names the interface the host must
            // implement.
            throw new ClassCastException(activity.toString()
                    + " must implement EditFavouritesInterface");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.edit_channel_favourites_fragment_layout, container, false);
        ButterKnife.inject(this, view);

        listView.setEmptyView(emptyView);
        editFavouritesButton.setOnClickListener(new EditButtonClickListener(this));

        Bundle bundle = getArguments();
        this.favouritesUpdater = new FavouritesUpdater(Suggestion.getTvServiceFacade(), bundle.getString("token"));
        ChannelManager manager = new ChannelManager(Suggestion.getOnDemandService());
        // Channels come from ChannelManager's genre lookup with the fixed id 98; this list becomes
        // the adapter's backing list and is the list that drop later saves.
        List<Channel> favourites = manager.getChannelsByGenre(98);

        adapter = new FavouritesSortAdapter(getActivity(), favourites);
        listView.setAdapter(adapter);
        listView.setDropListener(this);
        listView.setDragEnabled(true);

        return view;
    }


}
