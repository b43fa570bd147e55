/*
 * A local ServerSocket on a free port plays the box, and a latch holds its answer back so the test
 * can see whether onBitmapReady returns before the box responds. The listener records a different
 * string when it is called off the main looper. Comparing the recorded list therefore checks both
 * which callback ran and on which thread.
 */
package com.welravel.android.skyplus.component.photoviewing.imageserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.Looper;

import com.welravel.android.skyplus.AppStart;
import com.welravel.android.skyplus.component.photoviewing.viewer.ViewingErrorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A photo ready for the TV is compressed and sent to the box without holding the main thread, and
 * a box that refuses it is reported on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoImageServerTest {

    @Test
    public void aPhotoIsSentWithoutHoldingTheMainThreadAndARefusalIsShown() throws Exception {
        final CountDownLatch letAnswer = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        final ServerSocket box = new ServerSocket(0);
        // The box reads the request, answers only when let (or after 5 s), and refuses it.
        Thread boxThread = new Thread(() -> {
            try (Socket socket = box.accept()) {
                new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                // Waits for the latch but gives up after 5 s, so the thread ends even when the
                // test never counts down.
                letAnswer.await(5, TimeUnit.SECONDS);
                answered.set(true);
                socket.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        boxThread.start();
        final List<String> shown = new ArrayList<>();
        PhotoImageServer server = new PhotoImageServer(new ViewingErrorListener() {
            @Override
            public void showCompressError() {
                shown.add(Looper.myLooper() == Looper.getMainLooper() ? "compress error" : "compress error off the main thread");
            }

            @Override
            public void showError() {
                shown.add("error");
            }
        });
        try {
            server.setBoxUrl("http://127.0.0.1:" + box.getLocalPort());
            server.onBitmapReady("/sdcard/DCIM/Camera/1.jpg", 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            // Had onBitmapReady waited for the reply, the box would have answered after its 5 s
            // timeout and this flag would already be true.
            assertFalse("the main thread waited for the box", answered.get());

            letAnswer.countDown();
            // Joining makes sure the response has been written, and the list is read only after
            // AppStart.run(1000) returns.
            boxThread.join();
            AppStart.run(1000);
            // Exactly one entry is expected: showError must not be called, and showCompressError
            // must run on the main looper.
            assertEquals(Arrays.asList("compress error"), shown);
        } finally {
            // Runs even when an assertion fails, so both the image server and the box's socket are
            // closed.
            server.stop();
            box.close();
        }
    }
}
