/*
 * Glide decoder that reads a Palette back from Java serialization: it expects one
 * SerializablePalette object and returns the palette that object rebuilt. A name check limits
 * which classes may be resolved. Any failure, including a rejected class or an object of another
 * type, surfaces as an IOException.
 */
package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

public class PaletteStreamDecoder implements ResourceDecoder {

    public PaletteStreamDecoder() {
    }

    @Override
    public final String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

    @Override
    public final Resource decode(Object data, int width, int height)
            throws IOException {
        return readPalette((InputStream) data);
    }

    private static Resource<Palette> readPalette(InputStream is) throws IOException {
        try {
            ObjectInputStream ois = new ObjectInputStream(is) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc)
                        throws IOException, ClassNotFoundException {
                    // Checked before super.resolveClass loads anything, so a name outside the
                    // allowed set stops the read.
                    if (!isAllowedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class in palette stream");
                    }
                    return super.resolveClass(desc);
                }
            };
            SerializablePalette serializablePalette = (SerializablePalette) ois.readObject();
            return new SimpleResource<>(serializablePalette.palette);
        } catch (Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }

    private static boolean isAllowedClass(String name) {
        String n = name;
        // Array names are reduced to their element: "[[I" leaves "I", a primitive, which is
        // accepted; "[Ljava.lang.String;" becomes "java.lang.String".
        if (n.startsWith("[")) {
            while (n.startsWith("[")) {
                n = n.substring(1);
            }
            if (n.length() == 1) {
                return true;
            }
            if (n.startsWith("L") && n.endsWith(";")) {
                n = n.substring(1, n.length() - 1);
            }
        }
        String paletteClass = Palette.class.getName();
        String palettePackage = paletteClass.substring(0, paletteClass.lastIndexOf('.') + 1);
        // Apart from SerializablePalette itself, only classes directly in Palette's package,
        // java.lang or java.util pass; a nested name such as Palette$Swatch has no extra dot,
        // while java.util.concurrent classes are refused.
        return n.equals(SerializablePalette.class.getName())
                || (n.startsWith(palettePackage) && n.indexOf('.', palettePackage.length()) < 0)
                || (n.startsWith("java.lang.") && n.indexOf('.', "java.lang.".length()) < 0)
                || (n.startsWith("java.util.") && n.indexOf('.', "java.util.".length()) < 0);
    }
}
