/*
 * Adapts a Picasso load to a BitmapCallback. It passes back the file and rotation recorded by
 * setPending together with the loaded bitmap.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class BitmapLoadTarget implements Target
{
    private  BitmapCallback callback;
    private static final String logTag = BitmapLoadTarget.class.getSimpleName();
    /**
     * Only the most recent setPending values are held. A load that finishes after a newer
     * setPending reports the newer file and rotation.
     */
    private String pendingFile;
    private int pendingIndex;

    public BitmapLoadTarget(final BitmapCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onBitmapFailed(final Drawable errorDrawable)
    {
        Log.i(logTag, "Bitmap Failed");
        // A failure carries no file id, so the callback only learns that a load failed.
        callback.onBitmapFailed();
    }

    @Override
    public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from)
    {
        this.callback.onBitmapReady(pendingFile, pendingIndex, bitmap);
    }

    public final void setPending(final String pendingFile, final int pendingIndex)
    {
        this.pendingFile = pendingFile;
        this.pendingIndex = pendingIndex;
    }

    @Override
    public final void onPrepareLoad(final Drawable placeHolderDrawable)
    {
        Log.i(logTag, "onPrepareLoad");
    }
}
