/*
 * Grid adapter that binds each Tile to a recycled cell. It sizes the label and image from the
 * screen's column and thumbnail widths, shows either a bundled drawable or a Picasso-loaded URL,
 * and gives the cell a TileClickListener for the tile's intent. setTiles must be called before the
 * grid asks for its count.
 */
package com.welravel.android.skyplus.component.landingpage.tiles;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.skyplus.helpers.NetworkUtils;
import com.welravel.android.skyplus.helpers.Suggestion;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;

public class TilesAdapter extends BaseAdapter {
    /**
     * Null until setTiles is called; getCount and getItem read it directly.
     */
    private ArrayList<Tile> tiles;
    /**
     * Package-private for TileClickListener and SignInResultListener, which launch intents and
     * show toasts from it.
     */
    final Activity activity;
    final NetworkUtils networkHelper;

    public TilesAdapter(Activity activity,
            NetworkUtils networkUtils) {
        logIfNull(activity, "constructor was passed NULL context");
        this.activity = activity;
        this.networkHelper = networkUtils;
    }

    /**
     * Only logs at debug level. Execution continues, so a null passed here still fails at its next
     * use.
     */
    private static void logIfNull(Object object, String tag) {
        if (object == null) {
            Log.d(TilesAdapter.class.getSimpleName(), tag);
        }
    }

    public final void setTiles(ArrayList<Tile> tiles) {
        this.tiles = tiles;
    }

    @Override
    public int getCount() {
        return this.tiles.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Tile tile = (Tile) getItem(position);
        logIfNull(tile, "tile is NULL");
        logIfNull(tile.getTitle(), "tile.getTitle() is NULL");
        logIfNull(this.activity, "context is NULL");
        logIfNull(this.activity.getResources(), "resources is NULL");
        logIfNull(this.activity.getResources().getString(R.string.landing_page_planner_tile),
                "landing_page_planner_tile is NULL");
        // The intent is fetched on each bind, so class-based ActivityLaunchTile tiles build a new
        // one per bind.
        final Intent intent = tile.getIntent();
        final TileClickListener clickListener = new TileClickListener(this, intent);

        // Recycled cells keep their previous image, background and listener, so each branch below
        // resets what the other may have left.
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(
                    R.layout.landing_page_individual_tile_layout,
                    parent, false);
        }

        TextView txtName = (TextView) convertView
                .findViewById(R.id.txtClassificationName);

        ImageView imgClassificationImage = (ImageView) convertView
                .findViewById(R.id.imgClassificationImage);

        int columnWidth = Suggestion.getColumnWidth(this.activity);
        int thumbnailWidth = Suggestion.getThumbnailWidth(this.activity);

        // Label height is integer math on the column width. Tablets use (w/29)*4, so 290 px gives
        // 40; phones use 5*(w/33), so 330 px gives 50. The division happens first, so widths under
        // 29 or 33 give a height of 0.
        txtName.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                DisplayConfig.isTablet ?
                    ((columnWidth / 29) << 2) :
                        (5 * (columnWidth / 33)))
        );

        imgClassificationImage.setLayoutParams(new LinearLayout.LayoutParams(
                columnWidth,
                thumbnailWidth));

        txtName.setText(tile.getTitle());

        if (tile.isHardCoded()) {
            // For hard-coded tiles, getImageUrl holds a drawable resource name. An unknown name
            // makes getIdentifier return 0, which leaves the background empty.
            int imageId = this.activity.getResources().getIdentifier(
                    tile.getImageUrl(), "drawable",
            		this.activity.getPackageName());
            // Cancelling first stops a Picasso load started earlier for this recycled view from
            // landing on top of the background drawable.
            AppHelper.getPicasso(activity).cancelRequest(imgClassificationImage);
            imgClassificationImage.setImageDrawable(null);
            imgClassificationImage.setBackgroundResource(imageId);
        } else {
            String backdropImageUrl = tile.getImageUrl();
            // Clears any drawable background a hard-coded tile left on this recycled view.
            imgClassificationImage.setBackgroundResource(0);
            // A null or empty URL skips loading, and the view is cleared of any earlier image.
            if (backdropImageUrl != null && backdropImageUrl.length() > 0) {
                AppHelper.getPicasso(activity).load(backdropImageUrl)
                    .fit().centerInside().into(imgClassificationImage);
            } else {
                AppHelper.getPicasso(activity).cancelRequest(imgClassificationImage);
                imgClassificationImage.setImageDrawable(null);
            }
        }

        // The listener is set on every bind, so a recycled cell never keeps the listener of the
        // tile it showed before.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }
}
