/*
 * Checks the Glide decode and encode path for cached palettes. PaletteResourceDecoder turns either
 * an image or a previously written palette stream into a Palette, and PaletteResourceEncoder
 * writes one back. The tests cover the eight custom targets, the fallback for images that would
 * otherwise have no swatches, a round trip through the encoder, and refusal of a serialized stream
 * holding another class.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PaletteCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The decoder gets both a palette stream decoder and Glide's bitmap decoder, so the same call
     * accepts written palettes and plain images.
     */
    private final PaletteResourceDecoder decoder = new PaletteResourceDecoder(new PaletteStreamDecoder(), new StreamBitmapDecoder(context));

    @SuppressWarnings("unchecked")
    private Palette decode(InputStream in) throws IOException {
        // Decodes at a requested 100 by 100 and unwraps the Palette from the returned resource.
        return ((Resource<Palette>) decoder.decode(in, 100, 100)).get();
    }

    /**
     * Encodes a 40 by 40 square of a single colour as a lossless PNG, so its palette can hold at
     * most one swatch.
     */
    private static InputStream png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Test
    public void imageDecodesToAPaletteWithTheEightTargets() throws IOException {
        Palette palette = decode(context.getAssets().open("Gallery130352/gallery_751821_660523_130352/red_circle.png"));
        // Targets come back in the order FIRST through EIGHTH.
        assertEquals(Arrays.asList(PaletteFilters.FIRST, PaletteFilters.SECOND, PaletteFilters.THIRD, PaletteFilters.FOURTH,
                PaletteFilters.FIFTH, PaletteFilters.SIXTH, PaletteFilters.SEVENTH, PaletteFilters.EIGHTH), palette.getTargets());
        // The red circle and its grey ground.
        assertEquals(2, palette.getSwatches().size());

        // The default filter drops black; the retry without filters keeps it.
        Palette black = decode(png(Color.BLACK));
        assertEquals(1, black.getSwatches().size());
        assertEquals(Color.BLACK, black.getSwatches().get(0).getRgb());
    }

    @Test
    public void writtenPaletteReadsBackWithTheSameSwatchesAndTargets() throws IOException {
        Palette palette = decode(context.getAssets().open("Gallery130352/gallery_751821_660523_130352/green_square.png"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteResourceEncoder(new PaletteStreamEncoder()).encode(new SimpleResource<>(palette), out));
        // The written stream starts with a zero byte, the same leading marker that the refusal
        // test writes by hand before its object stream.
        assertEquals(0, out.toByteArray()[0]);

        // The same decoder that reads images also reads the encoder's output, so one cache entry
        // type serves both.
        Palette read = decode(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        for (android.support.v7.graphics.Target target : palette.getTargets()) {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void streamNamingAnotherClassIsRefused() throws IOException {
        // Builds a stream shaped like a written palette, a zero byte followed by Java
        // serialization, but holding an AtomicInteger.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        ObjectOutputStream objects = new ObjectOutputStream(out);
        objects.writeObject(new AtomicInteger(1));
        objects.flush();
        try {
            decode(new ByteArrayInputStream(out.toByteArray()));
            fail();
        } catch (IOException refused) {
            // The decoder surfaces the rejection as an IOException whose cause is an
            // InvalidClassException.
            assertTrue(refused.getCause() instanceof InvalidClassException);
        }
    }
}
