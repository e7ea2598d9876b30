package com.mivorio.dev660523.app751821;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.b.l;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Reads either cached data written behind a 0 marker or plain image data, from which a new value
 * is built.
 */
public class PaletteResourceDecoder implements ResourceDecoder {

    private final ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteResourceDecoder(ResourceDecoder<InputStream, android.support.v7.d.b> paletteDecoder,
                                                 ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public final String getId() {
        return PaletteResourceDecoder.class.getSimpleName();
    }

    @Override
    public final l decode(Object source, int width, int height)
            throws IOException {
        return decodePalette((InputStream) source, width, height);
    }

    private l<android.support.v7.d.b> decodePalette(InputStream source,
                                                                  int width, int height) throws IOException {
        // Peeking at the first byte needs mark and reset, so a stream without them is wrapped.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }

        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading zero byte marks a cached palette; anything else is image data
        source.mark(1);
        boolean isPalette = source.read() == 0;
        // Puts the peeked byte back so each branch reads from the start.
        source.reset();

        l<android.support.v7.d.b> result;
        if (isPalette) {
            // Consumes the marker so paletteDecoder starts at the serialized data.
            int b = source.read();
            if (b == 0) {
                result = paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        } else {
            // Image data is decoded as a bitmap at the requested size.
            l<Bitmap> bmp = bitmapDecoder.decode(source, width, height);
            try {
                // Built from the bitmap with all eight PaletteFilters entries added.
                android.support.v7.d.b palette = new android.support.v7.d.b.a(bmp.a())
                        .a()
                        .a(PaletteFilters.FIRST)
                        .a(PaletteFilters.SECOND)
                        .a(PaletteFilters.THIRD)
                        .a(PaletteFilters.FOURTH)
                        .a(PaletteFilters.FIFTH)
                        .a(PaletteFilters.SIXTH)
                        .a(PaletteFilters.SEVENTH)
                        .a(PaletteFilters.EIGHTH)
                        .b();
                if (Collections.unmodifiableList(palette.a).isEmpty()) {
                    // Retry with a fresh builder whose list is cleared before generating
                    android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bmp.a())
                            .a()
                            .a(PaletteFilters.FIRST)
                            .a(PaletteFilters.SECOND)
                            .a(PaletteFilters.THIRD)
                            .a(PaletteFilters.FOURTH)
                            .a(PaletteFilters.FIFTH)
                            .a(PaletteFilters.SIXTH)
                            .a(PaletteFilters.SEVENTH)
                            .a(PaletteFilters.EIGHTH);
                    // The retry builder is cleared before b() is called.
                    paletteBuilder.a.clear();
                    palette = paletteBuilder.b();
                }
                result = new SimpleResource<>(palette);
            } finally {
                // Runs even when building throws.
                bmp.c();
            }
        }
        return result;
    }
}
