/*
 * Checks that ITHImage shows a drawable resource given as an int at once, and a URL by downloading
 * it on an AsyncTask and setting the bitmap only when the main looper runs. A local HttpServer
 * serves a 7 by 5 PNG at /image.png and answers 404 for other paths, so one image gets a bitmap
 * and the other stays empty.
 */
package com.ixtalor.app.ithimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.ixtalor.app.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ITHImageTest {

    @Test
    public void integerShowsThatDrawable() {
        ITHImage image = new ITHImage(RuntimeEnvironment.getApplication());
        image.setImage(R.drawable.splash);
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void urlShowsTheDownloadedBitmapAndAFailedOneShowsNothing() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, read back from getAddress to build the base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ExecutorService background = Executors.newSingleThreadExecutor();
        // AsyncTask background work runs on this single-thread executor, so the test can wait for
        // both downloads by shutting it down and awaiting termination.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            ITHImage image = new ITHImage(RuntimeEnvironment.getApplication());
            image.setImage(base + "/image.png");
            assertNull(image.getDrawable()); // the download runs in the background, not on this thread
            ITHImage failed = new ITHImage(RuntimeEnvironment.getApplication());
            failed.setImage(base + "/missing.png");
            background.shutdown();
            // shutdown lets both queued downloads finish; awaitTermination waits up to ten
            // seconds, and their results reach the views only when the main looper is idled next.
            background.awaitTermination(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
            assertEquals(7, bitmap.getWidth());
            assertEquals(5, bitmap.getHeight());
            // The 404 answer leaves the failed image with no drawable at all.
            assertNull(failed.getDrawable());
        } finally {
            // In finally, so the server stops at once even when an assertion fails.
            server.stop(0);
        }
    }
}
