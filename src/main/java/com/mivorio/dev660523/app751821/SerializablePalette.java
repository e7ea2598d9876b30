/*
 * Serializable wrapper that writes a Palette as plain data and rebuilds it on read. writeObject
 * records each swatch's RGB and population, plus a text key for each target. readObject reads the
 * same fields in the same order, regenerates a Palette from the swatches and looks up each key in
 * paletteKeys to restore the targets. A target can be restored only if its settings match one
 * registered in the static map.
 */
package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    /**
     * Keys from keyFor map to the six Target constants and the eight
     * PaletteFilters; an equal key overwrites, and the last put wins.
     */
    private static final Map<String, Target> paletteKeys = new HashMap<>();

    static {
        paletteKeys.put(keyFor(Target.VIBRANT), Target.VIBRANT);
        paletteKeys.put(keyFor(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        paletteKeys.put(keyFor(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        paletteKeys.put(keyFor(Target.MUTED), Target.MUTED);
        paletteKeys.put(keyFor(Target.DARK_MUTED), Target.DARK_MUTED);
        paletteKeys.put(keyFor(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        paletteKeys.put(keyFor(PaletteFilters.FIRST), PaletteFilters.FIRST);
        paletteKeys.put(keyFor(PaletteFilters.SECOND), PaletteFilters.SECOND);
        paletteKeys.put(keyFor(PaletteFilters.THIRD), PaletteFilters.THIRD);
        paletteKeys.put(keyFor(PaletteFilters.FOURTH), PaletteFilters.FOURTH);
        paletteKeys.put(keyFor(PaletteFilters.FIFTH), PaletteFilters.FIFTH);
        paletteKeys.put(keyFor(PaletteFilters.SIXTH), PaletteFilters.SIXTH);
        paletteKeys.put(keyFor(PaletteFilters.SEVENTH), PaletteFilters.SEVENTH);
        paletteKeys.put(keyFor(PaletteFilters.EIGHTH), PaletteFilters.EIGHTH);
    }

    /** Not Serializable itself: writeObject and readObject carry its swatches and targets. */
    transient Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    // Builds a key from the target's exclusive flag and its weights, lightness and saturation
    private static String keyFor(Target target) {
        // Only these ten values form the key, so targets with identical settings share a key; the
        // text is a boolean followed by nine numbers, each after an underscore.
        StringBuilder sb = new StringBuilder();
        sb.append(target.isExclusive());
        sb.append("_").append(target.getPopulationWeight());
        sb.append("_").append(target.getLightnessWeight());
        sb.append("_").append(target.getMinimumLightness());
        sb.append("_").append(target.getTargetLightness());
        sb.append("_").append(target.getMaximumLightness());
        sb.append("_").append(target.getSaturationWeight());
        sb.append("_").append(target.getMinimumSaturation());
        sb.append("_").append(target.getTargetSaturation());
        sb.append("_").append(target.getMaximumSaturation());
        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Because palette is transient, this writes only the non-transient state; all palette data
        // follows, written by hand.
        out.defaultWriteObject();
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout: swatch count, then RGB and population per swatch, then target count and one UTF
        // key per target; two swatches and eight targets give 2, four ints, 8 and eight strings.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(keyFor(target));
        }
    }

    /**
     * Builds the palette again from its swatches; each target is found by its key, and the
     * palette selects the same swatch for it as before.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Must mirror writeObject exactly; reading in any other order misaligns every later field.
        in.defaultReadObject();
        List<Palette.Swatch> swatches = new ArrayList<>();
        // A count of zero or less reads no entries.
        for (int i = in.readInt(); i > 0; i--) {
            // Java evaluates arguments left to right, so the first int read is the RGB and the
            // second the population, matching the write order.
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        // clearTargets drops the builder's default targets, so only the stored ones are used.
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int i = in.readInt(); i > 0; i--) {
            builder.addTarget(paletteKeys.get(in.readUTF()));
        }
        palette = builder.generate();
    }
}
