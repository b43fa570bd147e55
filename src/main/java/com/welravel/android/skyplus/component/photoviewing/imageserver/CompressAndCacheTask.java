/*
 * Encodes a bitmap as JPEG at falling quality until it fits in 150000 bytes. It then stores the
 * bytes in the server's image cache under a random int id and asks the box to start viewing with
 * that id. It runs on the server's single executor thread.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.Callable;

final class CompressAndCacheTask implements Callable
{
    private static final SecureRandom imageIdSource = new SecureRandom();
    private PhotoImageServer server;
    private String key;
    private Bitmap bitmap;

    CompressAndCacheTask(PhotoImageServer server, final String key, final Bitmap bitmap)
    {
        this.server = server;
        this.key = key;
        this.bitmap = bitmap;
    }

    @Override
    public final Void call() throws IOException
    {
        ByteArrayInputStream byteStream = null;
        // Qualities are tried in list order, starting at 100. For example, 320000 bytes at 100 and
        // 140000 at 90 keeps the result from 90.
        for (int compressionQuality : PhotoImageServer.compressionQualities)
        {
            ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(150000);
            this.bitmap.compress(Bitmap.CompressFormat.JPEG, compressionQuality, byteOutputStream);
            long imageSize = byteOutputStream.size();
            if (imageSize <= 150000L)
            {
                String.format("compression successfull with compression ratio:%s, filesize: %sbytes",
                                compressionQuality, imageSize);
                byteStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
                break;
            }
        }

        if (byteStream == null)
        {
            throw new RuntimeException("unable to compress image!");
        }
        else
        {
            // The id can be any int, including a negative one. serve reads it back with
            // Integer.parseInt, which accepts the leading minus.
            final int imageId = imageIdSource.nextInt();
            this.server.compressedImages.append(imageId, byteStream);
            // Called only after the bytes are cached, so the box's request for this id finds them.
            this.server.box.startPhotoViewing(imageId);
        }
        return null;
    }
}
