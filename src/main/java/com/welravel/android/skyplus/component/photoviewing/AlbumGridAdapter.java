/*
 * Backs a grid of photo albums. Each cell shows an album's name, its photo count in brackets and
 * its last photo, and a click reports that album's name and photo list to the AlbumSelectListener
 * given at construction. Cells are inflated once and reused through an AlbumViewHolder kept in the
 * view tag. On tablets a larger layout is used, and the image is sized to a quarter of the screen
 * width less padding.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class AlbumGridAdapter extends BaseAdapter{

    private HashMap<String, ArrayList<Uri>> albums;
    private String[] albumNames;
    private Context context;
    AlbumSelectListener listener;

    public AlbumGridAdapter(HashMap<String, ArrayList<Uri>> albums, Context context, AlbumSelectListener listener) {
        this.albums = albums;
        // Positions map to album names through this array, which is fixed at construction in the
        // map's key order; the map is read but not watched, so it should not change afterwards.
        this.albumNames = this.albums.keySet().toArray(new String[albums.size()]);
        this.context = context;
        this.listener = listener;
    }

    private int getColumnWidth() {
        int width;
        int padding;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int paddingSides = context.getResources().getDimensionPixelSize(R.dimen.photoviewing_album_grid_left_right_padding);
        padding = context.getResources().getDimensionPixelSize(R.dimen.photoviewing_album_grid_horizontal_padding);
        width = display.getWidth();

        // Splits the display width, less padding on both sides and three gaps, across four
        // columns. For example, width 1200 with side padding 20 and gap 10 gives (1200 - 70) / 4 =
        // 282 pixels, with integer division dropping the remainder.
        return ((width - ((paddingSides * 2) + (padding * 3))) / 4);
    }

    @Override
    public final int getCount() {
        return albums.size();
    }

    @Override
    public final Object getItem(int position) {
        return albums.get(albumNames[position]);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        String albumName = albumNames[i];
        ArrayList<Uri> photoArray = albums.get(albumName);
        AlbumViewHolder holder;

        if (view == null) {
            int itemLayout = R.layout.photo_album_item_layout;
            if(DisplayConfig.isTablet) {
                itemLayout = R.layout.photo_album_item_layout_tablet;
            }
            view = ((Activity) context).getLayoutInflater().inflate(itemLayout, viewGroup, false);

            holder = new AlbumViewHolder();
            holder.title = (TextView) view.findViewById(R.id.album_title);
            holder.photoCount = (TextView) view.findViewById(R.id.album_photo_count);
            holder.image = (ImageView) view.findViewById(R.id.album_image);

            view.setTag(holder);
        }

        // The holder is read back from the tag for both freshly inflated and recycled views.
        holder = (AlbumViewHolder) view.getTag();
        holder.title.setText(albumName);
        holder.photoCount.setText("(" + photoArray.size() + ")");

        if(DisplayConfig.isTablet) {
            holder.image.setLayoutParams(new RelativeLayout.LayoutParams(getColumnWidth(), getColumnWidth()));
        }

        // The last Uri in the album's list is the cover, so the list must hold at least one entry.
        Uri uri = photoArray.get(photoArray.size() - 1);
        AppHelper.getPicasso(context)
                .load("file://" + uri)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.photoviewing_gallery_placeholder)
                .into(holder.image);

        // A new listener is attached on each bind, so a recycled cell reports the album it
        // currently shows.
        view.setOnClickListener(new AlbumClickListener(this, albumName, photoArray));

        return view;
    }
}
