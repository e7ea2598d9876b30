/*
 * Checks the asset image loader under Robolectric. A load that misses the cache returns null and
 * reports later through a callback posted to the main looper, while a cache hit returns a drawable
 * at once. The two view callbacks set an image only while the view's tag still names the path.
 * Each callback records the path plus the bitmap width in the shared list, and the tests poll the
 * main looper until the expected number of entries has arrived.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private static final String RED = "Gallery130352/gallery_751821_660523_130352/red_circle.png";
    private static final String GREEN = "Gallery130352/gallery_751821_660523_130352/green_square.png";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> loaded = new ArrayList<>();

    /**
     * Builds a callback that appends "path width" to loaded, so order and decoded size compare as
     * plain strings; the 480-pixel-wide red circle, for example, yields RED + " 480".
     */
    private ImageLoader.Callback record(final String path) {
        return drawable -> loaded.add(path + " " + drawable.getBitmap().getWidth());
    }

    /**
     * Polls up to 500 times at 10 ms each, about five seconds, until count results are in. Each
     * round idles the main looper so that posted callbacks run. It returns quietly on timeout and
     * leaves the failure to the assertion that follows.
     */
    private void awaitLoads(int count) throws InterruptedException {
        for (int wait = 0; wait < 500 && loaded.size() < count; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void queuedLoadsCallBackAndCachedOnesReturnAtOnce() throws InterruptedException {
        ImageLoader loader = ImageLoader.create(context);
        assertNull(loader.load("missing.png", record("missing.png")));
        assertNull(loader.load(RED, record(RED)));
        awaitLoads(1);
        // The missing asset, queued first, was dropped without a call.
        assertEquals(List.of(RED + " 480"), loaded);

        BitmapDrawable cached = loader.load(RED, record(RED));
        // The returned drawable wraps the very bitmap held in the loader's cache field.
        assertSame(loader.cache.get(RED), cached.getBitmap());

        // A reclaimed bitmap leaves its key behind, and the path is loaded again.
        loader.cache.put(GREEN, null);
        assertNull(loader.load(GREEN, record(GREEN)));
        awaitLoads(2);
        assertEquals(List.of(RED + " 480", GREEN + " 480"), loaded);
    }

    @Test
    public void aLoadAsTheLoaderThreadEndsIsStillCalledBack() {
        ImageLoader loader = ImageLoader.create(context);
        // Repeats 1000 times so that a new load meeting the loader thread as it finishes happens
        // many times. Clearing the cached value first forces every load back onto the queue.
        for (int i = 1; i <= 1000; i++) {
            loader.cache.put(RED, null);
            loader.load(RED, record(RED));
            // No pause, so the next load often comes while the loader thread is ending.
            for (long end = System.currentTimeMillis() + 5000; loaded.size() < i && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(i, loaded.size());
        }
    }

    @Test
    public void callbacksSetTheImageOnlyWhileTheTagMatches() {
        BitmapDrawable image = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView view = new ImageView(context);
        PhotoView photo = new PhotoView(context, null);

        view.setTag("other.png");
        photo.setTag("other.png");
        new ImageViewBitmapCallback(view, RED).onLoaded(image);
        new PhotoViewBitmapCallback(photo, RED).onLoaded(image);
        assertNull(view.getDrawable());
        assertNull(photo.getDrawable());

        // The upper-cased tag still counts as a match, so the tag comparison ignores case; once
        // the image is set, both callbacks clear the tag.
        view.setTag(RED.toUpperCase());
        photo.setTag(RED.toUpperCase());
        new ImageViewBitmapCallback(view, RED).onLoaded(image);
        new PhotoViewBitmapCallback(photo, RED).onLoaded(image);
        assertSame(image, view.getDrawable());
        assertSame(image, photo.getDrawable());
        assertNull(view.getTag());
        assertNull(photo.getTag());
    }
}
