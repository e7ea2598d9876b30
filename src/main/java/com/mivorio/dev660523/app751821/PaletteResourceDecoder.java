/*
 * Glide decoder that turns a stream into a Palette, accepting two forms: a cached palette,
 * recognised by a leading zero byte, or raw image data. Cached input goes to paletteDecoder after
 * the marker is consumed. Image input is decoded to a bitmap by bitmapDecoder, and a palette is
 * generated from it using the eight PaletteFilters targets. The zero marker is the one
 * PaletteResourceEncoder writes before its delegate's output.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteResourceDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder,
                                  ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final String getId() {
        // The id is the simple class name, so it is the same for every instance whatever delegates
        // it wraps.
        return PaletteResourceDecoder.class.getSimpleName();
    }

    @Override
    public final Resource decode(Object source, int width, int height)
            throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private Resource<Palette> decodePalette(InputStream source,
                                            int width, int height) throws IOException {
        // Peeking needs mark/reset; a BufferedInputStream wrapper supplies it when the source
        // lacks it.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading zero byte marks a cached palette; anything else is image data
        source.mark(1);
        // An empty stream reads -1, which counts as image data.
        boolean isPalette = source.read() == 0;
        source.reset();

        Resource<Palette> result;
        if (isPalette) {
            // Consumes the marker so paletteDecoder starts at the palette bytes.
            int b = source.read();
            if (b == 0) {
                result = paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            Resource<Bitmap> bmp = bitmapDecoder.decode(source, width, height);
            try {
                Palette palette = new Palette.Builder(bmp.get())
                        .clearTargets()
                        .addTarget(PaletteFilters.FIRST)
                        .addTarget(PaletteFilters.SECOND)
                        .addTarget(PaletteFilters.THIRD)
                        .addTarget(PaletteFilters.FOURTH)
                        .addTarget(PaletteFilters.FIFTH)
                        .addTarget(PaletteFilters.SIXTH)
                        .addTarget(PaletteFilters.SEVENTH)
                        .addTarget(PaletteFilters.EIGHTH)
                        .generate();
                // An empty swatch list means the filtered pass found nothing; the retry drops
                // Palette's default filters so that no color is excluded by a filter.
                if (palette.getSwatches().isEmpty()) {
                    // Retry with a fresh builder whose list is cleared before generating
                    Palette.Builder paletteBuilder = new Palette.Builder(bmp.get())
                            .clearTargets()
                            .addTarget(PaletteFilters.FIRST)
                            .addTarget(PaletteFilters.SECOND)
                            .addTarget(PaletteFilters.THIRD)
                            .addTarget(PaletteFilters.FOURTH)
                            .addTarget(PaletteFilters.FIFTH)
                            .addTarget(PaletteFilters.SIXTH)
                            .addTarget(PaletteFilters.SEVENTH)
                            .addTarget(PaletteFilters.EIGHTH);
                    // The retry builder is cleared before generate() is called.
                    paletteBuilder.clearFilters();
                    palette = paletteBuilder.generate();
                }
                result = new SimpleResource<>(palette);
            } finally {
                // Recycled in finally, whether palette generation succeeds or throws; only the
                // palette is returned.
                bmp.recycle();
            }
        }
        return result;
    }
}
