/*
 * Runs a JDK HttpServer on a free loopback port for the whole class, serving one 200×100 PNG, or a
 * GIF for paths ending .gif, and noting each request's User-Agent. The tests hand its URLs to
 * ImageLoader under Robolectric and wait with idleUntil, which runs queued main-looper work
 * between short sleeps so that callbacks posted to the main thread get delivered. They cover the
 * placeholder and scale types for a Context client, file delivery through loadImage, and the GIF
 * or bitmap path for the String client "feed".
 */
package org.ixrotor.app.funny.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsabex.assistant.imageloader.core.CacheFactory;
import com.melsabex.assistant.imageloader.core.CacheValue;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.ixrotor.app.funny.config.StoragePaths;
import org.ixrotor.app.funny.ui.view.gif.CachedGifDrawable;
import org.ixrotor.app.funny.ui.view.gif.ExtendImageView;
import org.ixrotor.app.funny.ui.view.gif.ImageCacheHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pictures served over HTTP by a server of the test's own, loaded the ways the cards load them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    private static HttpServer server;
    /**
     * Appended on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private static final List<String> userAgents = new CopyOnWriteArrayList<>();
    private static byte[] png;
    private static byte[] gif;

    @BeforeClass
    public static void startServer() throws Exception {
        png = encode("png");
        gif = encode("gif");
        // Port 0 lets the system pick a free port, which url reads back; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // Only the path suffix picks the body, so any name ending .gif gets the GIF and every
            // other name gets the PNG.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".gif") ? gif : png;
            // The exact length is declared before the body, and closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static byte[] encode(String format) throws Exception {
        // 200×100, so a width of 200 tells the served picture apart from the 48-pixel placeholder.
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of running main-looper tasks and then sleeping 50 ms (about 10 s); the
        // assert after the loop fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void displayImageThroughGlideShowsPlaceholderThenServedPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExtendImageView view = new ExtendImageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(200, 100));

        ImageLoader.getInstance(context).displayImage(context, url("card.png"), view);

        // The placeholder (R.mipmap.ic_image_loading) shows at once, centred.
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        assertEquals(ImageView.ScaleType.CENTER, view.getScaleType());
        // Polled because the served picture arrives asynchronously; its width of 200 marks the
        // swap from the placeholder.
        idleUntil(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 200);
        assertEquals(ImageView.ScaleType.FIT_CENTER, view.getScaleType());
        // DAppGlideModule is registered: Glide fetched the picture through OkHttp.
        assertTrue(userAgents.get(userAgents.size() - 1).startsWith("okhttp"));
    }

    @Test
    public void loadImageGivesTheLocalFileForShare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getInstance(context);

        // Any client but a String: Glide downloads it and the callback gets the file.
        File[] ready = new File[1];
        // With a Context client the call returns "WAIT" at once, and the callback later receives
        // the downloaded file.
        assertEquals("WAIT", loader.loadImage(context, url("share.png"), null, file -> ready[0] = file));
        idleUntil(() -> ready[0] != null);
        assertArrayEquals(png, Files.readAllBytes(ready[0].toPath()));
        // Glide's disk cache is the folder DAppGlideModule names after ImageLoaderPaths.baseDir.
        assertEquals(new File(StoragePaths.imageDir).getName(), ready[0].getParentFile().getName());

        // A String client (the cards' type key): nothing until the picture is in memory, then its
        // local copy at once.
        String cardUrl = url("card2.png");
        assertNull(loader.loadImage("feed", cardUrl, null, null));
        String[] path = new String[1];
        // The predicate calls loadImage again on every round and keeps the result, so the loop
        // ends on the first non-null path.
        idleUntil(() -> (path[0] = loader.loadImage("feed", cardUrl, null, null)) != null);
        assertArrayEquals(png, Files.readAllBytes(new File(path[0]).toPath()));
    }

    @Test
    public void cardPicturesGoTheGifPathOnlyWhenTheyAreGifs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExtendImageView gifView = new ExtendImageView(context);
        ExtendImageView stillView = new ExtendImageView(context);
        // Only the still view gets a size; the 50×20 it reads appears in the cache key checked
        // below.
        stillView.setLayoutParams(new ViewGroup.LayoutParams(50, 20));

        ImageLoader.getInstance(context).displayImage("feed", url("card.gif"), gifView);
        ImageLoader.getInstance(context).displayImage("feed", url("still.png"), stillView);

        // The downloaded GIF file opens as a CachedGifDrawable (what share flags as a GIF); a still
        // picture fails to open as a GIF and shows as the decoded bitmap.
        idleUntil(() -> gifView.isUsingCachedDrawable() && stillView.getDrawable() instanceof CacheValue
                && ((CacheValue) stillView.getDrawable()).getKey() != null);
        CachedGifDrawable gifDrawable = (CachedGifDrawable) gifView.getDrawable();
        // The GIF drawable's key is the path of the downloaded file, whose bytes match what the
        // server sent.
        assertArrayEquals(gif, Files.readAllBytes(new File(gifDrawable.getKey()).toPath()));
        assertEquals(200, gifDrawable.getIntrinsicWidth());
        assertTrue(stillView.getDrawable() instanceof BitmapDrawable);
        assertTrue(!stillView.isUsingCachedDrawable());
        // the still one was loaded for its view's width and height, which name it in the memory cache
        assertNotNull(CacheFactory.getCache(1).get(url("still.png") + "[50_20]"));

        // the GIF counts as shown, so once the view and the cache both let go of it, it is freed
        gifView.setImageDrawable(null);
        ImageCacheHolder.getImageCache().clear();
        assertTrue(gifDrawable.isRecycled());
    }
}
