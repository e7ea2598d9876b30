package com.mivorio.dev660523.app751821;

import android.graphics.drawable.Drawable;

/**
 * Glide target that passes the loaded value to a PaletteCallback.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    private final int width;
    private final int height;

    PaletteCallback paletteCallback;

    public PaletteTarget(PaletteCallback imageCallback) {
        this(imageCallback, (byte) 0);
    }

    private PaletteTarget(PaletteCallback imageCallback, byte b) {
        super();
        this.paletteCallback = imageCallback;
        // Both sizes are Integer.MIN_VALUE; the size request throws unless
        // com.bumptech.glide.util.Util.isValidDimensions accepts that pair.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void onResourceReady(Object resource,
                        com.bumptech.glide.request.animation.GlideAnimation transition) {
        final android.support.v7.graphics.Palette bitmap = (android.support.v7.graphics.Palette) resource;
        // With no callback the result is dropped.
        if (this.paletteCallback != null) {
            paletteCallback.onPaletteReady(bitmap);
        }
    }

    @Override
    public final void onLoadFailed(Exception exception, Drawable errorDrawable) {
        super.onLoadFailed(exception, errorDrawable);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback cb) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                    + " width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor"
                    + " or call override()");
        }
        // cb always receives the fixed sizes from the constructor.
        cb.onSizeReady(this.width, this.height);
    }
}
