package com.mivorio.dev660523.app751821;

/**
 * Receives the android.support.v7.graphics.Palette value once loading completes.
 */
public interface PaletteCallback {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}
