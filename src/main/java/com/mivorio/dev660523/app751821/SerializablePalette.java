package com.mivorio.dev660523.app751821;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializable holder for one value, written by PaletteStreamEncoder and read by
 * PaletteStreamDecoder.
 */
final class SerializablePalette implements Serializable {
    /**
     * Keys from keyFor map to the six Target constants and the eight
     * PaletteFilters; an equal key overwrites, and the last put wins.
     */
    private static final Map<String, android.support.v7.graphics.Target> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
        paletteKeys.put(SerializablePalette.keyFor(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FIRST), PaletteFilters.FIRST);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SECOND), PaletteFilters.SECOND);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.THIRD), PaletteFilters.THIRD);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FOURTH), PaletteFilters.FOURTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.FIFTH), PaletteFilters.FIFTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SIXTH), PaletteFilters.SIXTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.SEVENTH), PaletteFilters.SEVENTH);
        paletteKeys.put(SerializablePalette.keyFor(PaletteFilters.EIGHTH), PaletteFilters.EIGHTH);
    }

    /** Not Serializable itself: writeObject and readObject carry its swatches and targets. */
    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette) {
        this.palette = palette;
    }

    // Builds a key from the target's exclusive flag and its weights, lightness and saturation
    private static String keyFor(android.support.v7.graphics.Target swatch) {
        StringBuilder sb = new StringBuilder();
        // Ten values are joined by "_" in this fixed order; reordering them changes every key.
        sb.append(swatch.isExclusive());
        sb.append("_").append(swatch.getPopulationWeight());
        sb.append("_").append(swatch.getLightnessWeight());
        sb.append("_").append(swatch.getMinimumLightness());
        sb.append("_").append(swatch.getTargetLightness());
        sb.append("_").append(swatch.getMaximumLightness());
        sb.append("_").append(swatch.getSaturationWeight());
        sb.append("_").append(swatch.getMinimumSaturation());
        sb.append("_").append(swatch.getTargetSaturation());
        sb.append("_").append(swatch.getMaximumSaturation());
        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets) {
            out.writeUTF(keyFor(target));
        }
    }

    /**
     * Builds the palette again from its swatches; each target is found by its key, and the
     * palette selects the same swatch for it as before.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        for (int i = in.readInt(); i > 0; i--) {
            swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
        }
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            builder.addTarget(paletteKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
