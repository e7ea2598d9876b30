package com.mivorio.dev660523.app751821;

import android.support.v7.graphics.Palette;

/**
 * Receives the Palette value once loading completes.
 */
public interface PaletteCallback {
    void onPaletteReady(Palette palette);
}
