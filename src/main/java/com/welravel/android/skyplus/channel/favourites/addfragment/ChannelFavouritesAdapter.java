/*
 * Backs the add-favourites list for one genre. Its rows show the channels the ChannelManager
 * returns for that genre, with a tick when the store already contains the channel. Tapping a row
 * goes through ChannelClickListener to the FavouritesUpdater. The updater's callbacks come back to
 * this adapter as the FavouriteChangeListener, which shows a toast and, after a successful add,
 * redraws the list.
 */
package com.welravel.android.skyplus.channel.favourites.addfragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.app_core.service.tvservices.model.Channel;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.skyplus.channel.genre.ChannelManager;

/**
 * Adapter for displaying a list of channels which can be added to favourites.
 */
public final class ChannelFavouritesAdapter extends BaseAdapter implements FavouriteChangeListener {

	private Context context;
	private final int genre;
	private final ChannelManager store;
	/**
	 * Package-private so that ChannelClickListener can start add and remove requests through it.
	 */
	FavouritesUpdater updater;

	public ChannelFavouritesAdapter(Context context, int genre, String token) {
		this.context = context;
		this.genre = genre;
		store = new ChannelManager(Suggestion.getOnDemandService());
		updater = new FavouritesUpdater(this, Suggestion.getTvServiceFacade(),
				Suggestion.getOnDemandService(), token);
	}

	@Override
	public void onAddSuccess() {
		// Redraws the rows so getView recomputes each tick from the store.
		notifyDataSetChanged();
		Toast.makeText(context, R.string.add_favourite_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAddError() {
		Toast.makeText(context, R.string.add_favourite_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRemoveSuccess() {
		Toast.makeText(context, R.string.remove_favourite_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRemoveError() {
		Toast.makeText(context, R.string.remove_favourite_error, Toast.LENGTH_SHORT).show();
	}

	@Override
	public int getCount() {
		// The channel list is fetched again from the store on every call, as in getItem, so the
		// count and items follow the store's current contents.
		return store.getChannelsByGenre(genre).size();
	}

	@Override
	public Object getItem(int position) {
		return store.getChannelsByGenre(genre).get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so it changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelViewHolder holder;
		// Rows are recycled. A new view is inflated and its holder stored as the tag only when no
		// view is passed in; otherwise the holder is taken back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_favourites_channel_item_layout, parent, false);
			holder = new ChannelViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.channel_favourite_name);
			holder.tick = (ImageView)convertView.findViewById(R.id.selected_tick);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.tick_progress);
			
			convertView.setTag(holder);
		} else {
			holder = (ChannelViewHolder) convertView.getTag();
		}
		
		Channel channel =(Channel)getItem(position);
		// The tick is set on every bind, since a recycled view may still show the previous
		// channel's tick.
		boolean isSelectedChannel = store.containsChannel(channel);
		holder.name.setText(channel.getTitle());
		holder.tick.setVisibility(isSelectedChannel ? View.VISIBLE : View.GONE );
		// A fresh listener is attached on each bind so that a click acts on the channel now shown
		// in this recycled view.
		convertView.setOnClickListener(new ChannelClickListener(this, channel, holder));
		
		return convertView;
	}
}
