package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.a.bf;

public class BitmapLoadTarget implements bf
{
    private  BitmapCallback callback;
    private static final String logTag = BitmapLoadTarget.class.getSimpleName();
    private String pendingFile;
    private int pendingIndex;

    public BitmapLoadTarget(final BitmapCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public final void a()
    {
        Log.i(logTag, "Bitmap Failed");
        callback.onBitmapFailed();
    }

    @Override
    public final void a(final Bitmap bitmap)
    {
        this.callback.onBitmapReady(pendingFile, pendingIndex, bitmap);
    }

    public final void setPending(final String pendingFile, final int pendingIndex)
    {
        this.pendingFile = pendingFile;
        this.pendingIndex = pendingIndex;
    }

    @Override
    public final void b()
    {
        Log.i(logTag, "onPrepareLoad");
    }
}
