/*
 * Glide encoder that writes a Palette as a single serialized SerializablePalette object, the form
 * PaletteStreamDecoder reads back.
 */
package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteStreamEncoder implements ResourceEncoder {

    public PaletteStreamEncoder() {
    }

    @Override
    public final String getId() {
        return PaletteStreamEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Object data, OutputStream os) {
        return writePalette((Resource) data, os);
    }

    private static boolean writePalette(Resource<Palette> source, OutputStream os) {
        final SerializablePalette serializablePalette = new SerializablePalette(source.get());
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(serializablePalette);
            // Flush pushes buffered object data out to os; the stream is not closed, so os stays
            // open for its owner. An IOException turns into a false result.
            objectOutputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
