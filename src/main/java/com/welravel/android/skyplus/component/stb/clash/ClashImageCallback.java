package com.welravel.android.skyplus.component.stb.clash;

import android.widget.ImageView;

import com.squareup.a.m;

final class ClashImageCallback implements m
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
    public void a()
    {
    }

    /**
     * Calls back into the view's loadImage with the position, text and image captured at
     * construction; a() does nothing.
     */
    @Override
    public void b()
    {
        view.loadImage(position, text, image);
    }

}
