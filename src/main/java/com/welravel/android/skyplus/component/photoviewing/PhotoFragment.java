/*
 * Shows one photo full screen, loaded by Picasso from a local file path built from the Uri passed
 * to newInstance. The Uri travels through the fragment arguments under "image_path", so it
 * survives the fragment being recreated. onCreate reads the Uri back before onCreateView loads the
 * image.
 */
package com.welravel.android.skyplus.component.photoviewing;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welravel.android.skyplus.R;
import com.welravel.android.tracking.AppHelper;

public final class PhotoFragment extends Fragment {

    private Uri imageUri;
    private ImageView imageView;

    /**
     * Callers should use this factory rather than the constructor, so that the Uri lands in the
     * arguments.
     */
    static PhotoFragment newInstance(Uri uri) {
        PhotoFragment photoFragment = new PhotoFragment();

        Bundle args = new Bundle();
        args.putParcelable("image_path", uri);

        photoFragment.setArguments(args);

        return photoFragment;
    }

    /**
     * Reloads the image turned by the given number of degrees. imageView is set only once
     * onCreateView has run.
     */
    public final void loadZoomed(int scale) {
        AppHelper.getPicasso(getActivity())
                .load("file://" + imageUri)
                .skipMemoryCache()
                .rotate((float) scale)
                .fit()
                .centerInside()
                .placeholder(R.drawable.photoviewing_fullscreen_placeholder)
                .into(imageView);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            imageUri = getArguments().getParcelable("image_path");
        }
    }

    @Override
    @SuppressLint("NewApi")
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.photoviewing_individual_photo_layout, parent, false);

        // Kept so that loadZoomed can reload into the same view.
        imageView = (ImageView)rootView.findViewById(R.id.photoviewing_individual_photo_image_view);

        // skipMemoryCache makes Picasso decode the file each time rather than reuse a cached
        // bitmap. fit and centerInside scale the whole photo to the view without cropping.
        AppHelper.getPicasso(getActivity())
                .load("file://" + imageUri)
                .skipMemoryCache()
                .fit()
                .centerInside()
                .placeholder(R.drawable.photoviewing_fullscreen_placeholder)
                .into(imageView);

        return rootView;
    }
}
