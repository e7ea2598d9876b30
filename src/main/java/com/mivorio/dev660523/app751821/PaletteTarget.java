/*
 * Glide target that requests the resource at its original size and passes a successful Palette
 * result to a PaletteCallback. Only success reaches the callback; load start and failure go to
 * BaseTarget alone.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget {

    private final int width;
    private final int height;

    /**
     * Package-visible and nullable; while it is null, a delivered palette is dropped.
     */
    PaletteCallback paletteCallback;

    public PaletteTarget(PaletteCallback paletteCallback) {
        this(paletteCallback, (byte) 0);
    }

    private PaletteTarget(PaletteCallback paletteCallback, byte b) {
        super();
        this.paletteCallback = paletteCallback;
        // Both sizes are SIZE_ORIGINAL; the size request throws unless Util.isValidDimensions
        // accepts that pair.
        this.width = SIZE_ORIGINAL;
        this.height = SIZE_ORIGINAL;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onResourceReady(Object resource,
                        GlideAnimation transition) {
        // The cast assumes the load was set up to produce a Palette; any other type throws
        // ClassCastException.
        final Palette palette = (Palette) resource;
        if (this.paletteCallback != null) {
            paletteCallback.onPaletteReady(palette);
        }
    }

    @Override
    public final void onLoadFailed(Exception exception, Drawable errorDrawable) {
        super.onLoadFailed(exception, errorDrawable);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        // Reports SIZE_ORIGINAL for both sides synchronously, so the request proceeds at once with
        // no size of its own.
        cb.onSizeReady(this.width, this.height);
    }
}
