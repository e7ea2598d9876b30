/*
 * Glide encoder that writes a zero marker byte followed by the palette encoder's output, the form
 * PaletteResourceDecoder recognises as a cached palette.
 */
package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> paletteEncoder;

    public PaletteResourceEncoder(ResourceEncoder<Palette> paletteEncoder) {
        this.paletteEncoder = paletteEncoder;
    }

    @Override
    public final String getId() {
        return PaletteResourceEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return encodeWithMarker((Resource) data, os);
    }

    private boolean encodeWithMarker(Resource<Palette> source, OutputStream os) {
        try {
            // The marker must come first, because the decoder checks this byte to choose the
            // palette path; a write failure returns false rather than throwing.
            os.write(0);
            return paletteEncoder.encode(source, os);
        } catch (IOException e) {
            return false;
        }
    }
}
