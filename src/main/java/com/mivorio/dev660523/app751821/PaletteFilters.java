package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Target;

/**
 * The eight targets that cached palettes are built with: light, middle and dark tones, each vivid
 * and muted, and a near-white and a near-black grey.
 */
final class PaletteFilters {
    static final Target FIRST = build(0.8F, 0.9F);
    static final Target SECOND = build(0.5F, 0.9F);
    static final Target THIRD = build(0.2F, 0.9F);
    static final Target FOURTH = build(0.8F, 0.3F);
    static final Target FIFTH = build(0.5F, 0.3F);
    static final Target SIXTH = build(0.2F, 0.3F);
    static final Target SEVENTH = build(0.95F, 0.05F);
    static final Target EIGHTH = build(0.05F, 0.05F);

    private static Target build(float lightness, float saturation) {
        return new Target.Builder().setTargetLightness(lightness).setTargetSaturation(saturation).build();
    }
}
