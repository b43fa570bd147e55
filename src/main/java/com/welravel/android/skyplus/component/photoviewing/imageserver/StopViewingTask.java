/*
 * Tells the box to stop photo viewing. An IOException propagates to the executor wrapper, which
 * reports the failure.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import java.io.IOException;
import java.util.concurrent.Callable;

final class StopViewingTask implements Callable
{
    private PhotoImageServer server;

    StopViewingTask(PhotoImageServer server)
    {
        this.server = server;
    }

    @Override
    public final Void call() throws IOException
    {
        this.server.box.stopPhotoViewing();
        return null;
    }
}
