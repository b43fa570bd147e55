/*
 * Lists the channel categories, without favourites, as title rows. Every bound row gets a new
 * click listener that carries its ChannelTag and reports that tag's number to the host listener.
 */
package com.welravel.android.skyplus.channel.favourites.genrefragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welravel.android.skyplus.ChannelCategoryLists;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.shared.guide.ChannelTag;

import java.util.List;

public final class GenreAdapter extends BaseAdapter {

    private Context context;
    private final List<ChannelTag> genres;
    /**
     * Package-visible so GenreClickListener can reach the host callback through the adapter.
     */
    FavouritesGenreInterface listener;

    public GenreAdapter(Context context, FavouritesGenreInterface listener) {
        this.context = context;
        this.listener = listener;
        this.genres = ChannelCategoryLists.getCategoriesWithoutFavourites();
    }

    public final int getCount() {
        return this.genres.size();
    }

    public final Object getItem(int position) {
        return this.genres.get(position);
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View view, ViewGroup parent) {

        GenreViewHolder holder;
        // A null view means no recycled row is available, so a row is inflated and its title view
        // cached in the tag.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.channel_favourites_genre_item_layout, parent, false);
            holder = new GenreViewHolder();
            holder.name = (TextView) view.findViewById(R.id.channel_genre_name);

            view.setTag(holder);
        } else {
            holder = (GenreViewHolder) view.getTag();
        }

        ChannelTag tag = this.genres.get(position);
        holder.name.setText(tag.name);
        // Set on every bind, not only on inflate, because a recycled row would otherwise report
        // the genre it showed before.
        view.setOnClickListener(new GenreClickListener(this, tag));

        return view;
    }
}
