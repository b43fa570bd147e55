package com.welravel.android.skyplus.component.stb.clash;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

final class ClashImageCallback implements Callback
{

    private ClashResolutionView view;
    private int                 position;
    private String              text;
    private ImageView           image;

    ClashImageCallback(ClashResolutionView view, int position, String text, ImageView image)
    {
        this.view = view;
        this.position = position;
        this.text = text;
        this.image = image;
    }

    @Override
    public void onSuccess()
    {
    }

    /**
     * Calls back into the view's loadImage with the position, text and image captured at
     * construction; onSuccess() does nothing.
     */
    @Override
    public void onError()
    {
        view.loadImage(position, text, image);
    }

}
