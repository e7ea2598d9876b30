package com.mivorio.dev660523.app751821;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for one value, written by PaletteStreamEncoder and read by
 * PaletteStreamDecoder.
 */
final class SerializablePalette implements Serializable {
    /**
     * Keys from keyFor map to the six android.support.v7.d.c constants and the eight
     * PaletteFilters; an equal key overwrites, and the last put wins.
     */
    private static final Map<String, android.support.v7.d.c> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.b), android.support.v7.d.c.b);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.a), android.support.v7.d.c.a);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.c), android.support.v7.d.c.c);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.e), android.support.v7.d.c.e);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.f), android.support.v7.d.c.f);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.d.c.d), android.support.v7.d.c.d);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FIRST), PaletteFilters.FIRST);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SECOND), PaletteFilters.SECOND);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.THIRD), PaletteFilters.THIRD);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FOURTH), PaletteFilters.FOURTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FIFTH), PaletteFilters.FIFTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SIXTH), PaletteFilters.SIXTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SEVENTH), PaletteFilters.SEVENTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.EIGHTH), PaletteFilters.EIGHTH);
    }

    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    // Builds a key from the swatch's flag and its three value arrays
    private static String keyFor(android.support.v7.d.c swatch) {
        StringBuilder sb = new StringBuilder();
        // Ten values are joined by "_" in this fixed order; reordering them changes every key.
        sb.append(swatch.j);
        sb.append("_").append(swatch.i[2]);
        sb.append("_").append(swatch.i[1]);
        sb.append("_").append(swatch.h[0]);
        sb.append("_").append(swatch.h[1]);
        sb.append("_").append(swatch.h[2]);
        sb.append("_").append(swatch.i[0]);
        sb.append("_").append(swatch.g[0]);
        sb.append("_").append(swatch.g[1]);
        sb.append("_").append(swatch.g[2]);
        return sb.toString();
    }
}
