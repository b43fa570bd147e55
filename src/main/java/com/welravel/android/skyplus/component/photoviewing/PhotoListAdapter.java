/*
 * Backs the photo grid. Each cell shows one square photo, sized to a quarter of the screen width
 * on phones or a seventh on tablets, and a tap passes the photo's Uri to the PhotoClickListener.
 * In selection mode a tap also toggles the photo's path in selectedPhotos and shows or hides the
 * cell's overlay. getView restores that overlay for recycled cells, and leaving selection mode
 * clears the selection and hides every overlay recorded so far.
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welravel.android.skyplus.DisplayConfig;
import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

import java.util.ArrayList;
import java.util.List;

public final class PhotoListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<Uri> photos;
    private Boolean selectionMode = false;
    /**
     * Holds overlays that have been shown or toggled, so setSelectionMode(false) can hide them;
     * the same overlay may be added more than once.
     */
    private List<FrameLayout> overlayLayouts = new ArrayList<FrameLayout>();
    /**
     * Selected photos are keyed by the Uri's string form, which is also the tag set on each image
     * container.
     */
    private List<String> selectedPhotos = new ArrayList<String>();
    private PhotoClickListener listener;

    public PhotoListAdapter(Context context, List<Uri> photos, PhotoClickListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;
    }

    private int getColumnWidth() {
        int width;
        int paddingSides;
        int padding;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        paddingSides = context.getResources().getDimensionPixelSize(R.dimen.photoviewing_grid_left_right_padding);
        padding = context.getResources().getDimensionPixelSize(R.dimen.photoviewing_album_grid_padding);

        width = display.getWidth();

        // For example, width 1080 with side padding 16 and gap 8 gives (1080 - 56) / 4 = 256 for
        // four columns and (1080 - 80) / 7 = 142 for seven.
        int fourCellWidth = ((width - ((paddingSides * 2) + (padding * 3))) / 4);
        int sevenCellWidth = ((width - ((paddingSides * 2) + (padding * 6))) / 7);

        if (DisplayConfig.isTablet) {
            return sevenCellWidth;
        }

        return fourCellWidth;
    }

    public final List<Uri> getPhotos() {
        return photos;
    }

    public final void setSelectionMode(boolean value) {
        selectionMode = value;

        if (!value) {
            selectedPhotos.clear();
            for (int i = 0; i < overlayLayouts.size(); i++) {
                FrameLayout overlayLayout = overlayLayouts.get(i);
                overlayLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getCount() {
        return photos.size();
    }

    @Override
    public final Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View convertView, ViewGroup viewGroup) {
        String photoPath = photos.get(i).toString();
        // Stays null for recycled views and is then read from the tag below.
        PhotoListViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = ((Activity) context).getLayoutInflater().inflate(R.layout.photo_list_item_layout, viewGroup, false);

            holder = new PhotoListViewHolder();
            holder.imageContainer = (FrameLayout) view.findViewById(R.id.photo_image_container);
            holder.overlayContainer = (FrameLayout) view.findViewById(R.id.photo_overlay_container);
            holder.image = (ImageView) view.findViewById(R.id.photo_image);

            view.setTag(holder);
        }

        if (holder == null) {
            holder = (PhotoListViewHolder) view.getTag();
        }

        // The path tag is how onClick finds which photo a container shows.
        holder.imageContainer.setTag(photoPath);

        holder.image.setLayoutParams(new FrameLayout.LayoutParams(getColumnWidth(), getColumnWidth()));
        holder.overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(
                getColumnWidth(), getColumnWidth()));

        AppHelper.getPicasso(context)
                .load("file://" + photoPath)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.photoviewing_gallery_placeholder)
                .into(holder.image);

        // Positions are zero-based, so the first photo is described as Photo 1.
        holder.image.setContentDescription("Photo " + (i+1));

        //if the image has already been selected previously
        //the correct overlay must remain displayed as the view could potentially be recycled
        if (selectedPhotos.contains(photoPath)) {
            holder.overlayContainer.setVisibility(View.VISIBLE);
            overlayLayouts.add(holder.overlayContainer);
        } else {
            holder.overlayContainer.setVisibility(View.GONE);
        }

        holder.imageContainer.setOnClickListener(this);

        return view;

    }

    @Override
    public final void onClick(View view) {
        String path = (String)view.getTag();
        // The clicked view is the image container, so this finds the overlay inside that same
        // cell.
        FrameLayout overlay = (FrameLayout)view.findViewById(R.id.photo_overlay_container);

        // Outside selection mode, the click only reaches the listener below.
        if (selectionMode) {
            if (selectedPhotos.contains(path)) {
                selectedPhotos.remove(path);
                overlay.setVisibility(View.GONE);
            } else {
                selectedPhotos.add(path);
                overlay.setVisibility(View.VISIBLE);
            }
            overlayLayouts.add(overlay);
        }

        // Called in both modes, after any selection change.
        listener.onPhotoClick(Uri.parse(path));
    }
}
