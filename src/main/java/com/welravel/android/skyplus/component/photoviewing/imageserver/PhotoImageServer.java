/*
 * Serves photos to a box over a local HTTP server. showImage starts the server if needed, records
 * the file and rotation on a shared BitmapLoadTarget, and has Picasso decode, rotate and size the
 * image. onBitmapReady then queues a CompressAndCacheTask on one worker thread; that task caches
 * JPEG bytes under a random id and asks the box to fetch them. serve answers the fetch from the
 * cache. Failures in queued work are reported to the ViewingErrorListener from the main thread.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.welravel.android.skyplus.SkyPlusApplication;
import com.welravel.android.tracking.AppHelper;
import com.squareup.picasso.Transformation;
import com.welravel.android.skyplus.component.photoviewing.viewer.ViewingErrorListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PhotoImageServer extends SimpleHttpServer implements BitmapCallback
{
    static final List<Integer> compressionQualities = Arrays.asList(100, 90, 85, 80, 50, 30, 10, 1);
    private static int         defaultPort          = AppHelper.getPrimaryPort();
    /**
     * Set by setBoxUrl. The queued start and stop tasks read this field, so setBoxUrl must be
     * called before them.
     */
    BoxClient box;
    private SparseArray<Uri>   pendingUris          = new SparseArray<Uri>();
    /**
     * Keyed by the random image id and read by request threads. serve copies each stream under
     * that stream's own lock.
     */
    SparseArray<ByteArrayInputStream> compressedImages = new SparseArray<ByteArrayInputStream>();
    private ViewingErrorListener callback;
    private ExecutorService    executor;
    private Transformation     resizeTransform;
    /**
     * One target is reused for every load. Picasso holds targets only weakly, so this field keeps
     * the target reachable.
     */
    private BitmapLoadTarget   bitmapTarget;
    private final Handler      mainHandler          = new Handler(Looper.getMainLooper());

    public PhotoImageServer(final ViewingErrorListener callback)
    {
        super(defaultPort);
        this.executor = Executors.newSingleThreadExecutor();
        this.resizeTransform = new ResizeBackgroundTransform(this);
        this.callback = callback;
        this.bitmapTarget = new BitmapLoadTarget(this);
    }

    /**
     * Runs the task on the executor's one thread, in the order of the calls, so the calling (main)
     * thread doesn't wait for the compression or the box; if the task fails, onFailure runs on the
     * main thread.
     */
    private void submitTask(final Callable<Void> task, final Runnable onFailure)
    {
        // stopViewing shuts the executor down, so a task submitted afterwards gets a fresh
        // executor here.
        if (this.executor.isShutdown())
        {
            this.executor = Executors.newSingleThreadExecutor();
        }
        this.executor.submit(new Callable<Void>()
        {
            @Override
            public Void call()
            {
                try
                {
                    task.call();
                }
                catch (Exception e)
                {
                    e.getMessage();
                    mainHandler.post(onFailure);
                }
                return null;
            }
        });
    }

    @Override
    public final Response serve(final HttpRequest session)
    {
        final String url = session.getUri();

        new StringBuilder("incoming request: url is ").append(url);

        // The last path segment is the id, so "/-123" gives -123. A segment that is not an int
        // makes parseInt throw a NumberFormatException out of serve.
        final String imageHashCode = url.substring(url.lastIndexOf('/') + 1);
        final ByteArrayInputStream cachedStream = this.compressedImages.get(Integer.parseInt(imageHashCode));
        ByteArrayInputStream imageInputStream = null;
        // If there is no entry for the id, the response is sent with a null stream.
        if (cachedStream != null)
        {
            final byte[] data;
            synchronized (cachedStream)
            {
                // The stream's mark is its start, so reset rewinds it, and the second reset leaves
                // it rewound for the next request. The copy gives each response its own stream.
                cachedStream.reset();
                data = new byte[cachedStream.available()];
                cachedStream.read(data, 0, data.length);
                cachedStream.reset();
            }
            imageInputStream = new ByteArrayInputStream(data);
        }

        return new Response(ResponseStatus.OK, "image/jpeg", imageInputStream);
    }

    public final void stopViewing()
    {
        // The HTTP server stops first. The box stop command then runs on the worker thread, and
        // shutdown still lets that queued task run.
        super.stop();
        submitTask(new StopViewingTask(this), new Runnable()
        {
            @Override
            public void run()
            {
                callback.showError();
            }
        });
        this.executor.shutdown();
    }

    public final void showImage(final Uri uri, final int rotation) throws ImageServerException
    {
        if (!super.isRunning())
        {
            try
            {
                super.start();
            }
            catch (IOException e)
            {
                throw new ImageServerException("could not start server", e);
            }
        }
        // The key for pendingUris is the hash of the URI text followed by the rotation, for
        // example "<uri>90" for rotation 90.
        final int hashcode = (uri.toString() + rotation).hashCode();
        new StringBuilder("hashcode of image: ").append(hashcode);
        this.pendingUris.append(hashcode, uri);

        int orientation;
        try {
            ExifInterface exif = new ExifInterface(uri.toString());
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.i("ImageServer", "Orientation is " + orientation);
        } catch (IOException e) {
            e.printStackTrace();
            orientation = ExifInterface.ORIENTATION_NORMAL;
        }


        new StringBuilder("filePath: ").append(uri.toString());
        bitmapTarget.setPending(uri.toString(), rotation);
        // Height 1280 and width 720 are swapped once for rotation 0 or 180, and swapped again for
        // EXIF orientation 6 or 8. So rotation 0 with orientation 1 asks for 1280 wide by 720
        // high, and rotation 0 with orientation 6 asks for 720 wide by 1280 high.
        int height = 1280, width = 720;
        if(rotation == 0 || rotation == 180){
            int temp = height;
            height = width; width = temp;
        }
        if(orientation == 6 || orientation == 8) {
            int temp = height;
            height = width; width = temp;
        }

        int targetWidth = width;
        int targetHeight = height;

        // Picasso fits the image inside the target size while keeping its aspect ratio.
        // ResizeBackgroundTransform then places the result on a 1280 by 720 bitmap.
        AppHelper.getPicasso(SkyPlusApplication.getAppContext())
                .load("file://" + uri)
                .rotate((float) rotation)
                .skipMemoryCache()
                .resize(targetWidth, targetHeight)
                .transform(resizeTransform)
                .centerInside()
                .into(bitmapTarget);
    }

    public final void setBoxUrl(String boxUrl) throws IOException
    {
        // Starts the HTTP server and creates a box client that points back at this server's own
        // port.
        super.start();
        new StringBuilder("box url is: ").append(boxUrl);
        this.box = new BoxClient(boxUrl, defaultPort);
    }

    @Override
    public final void onBitmapReady(final String fileId, final int rotation, final Bitmap bitmap)
    {
        // This string is handed to the task. The id that the cache and the box use is the task's
        // own random int.
        final String imageId = fileId.toString() + rotation;

        submitTask(new CompressAndCacheTask(this, imageId, bitmap), new Runnable()
        {
            @Override
            public void run()
            {
                callback.showCompressError();
            }
        });
    }

    @Override
    public final void onBitmapFailed()
    {
        this.callback.showCompressError();
    }
}
