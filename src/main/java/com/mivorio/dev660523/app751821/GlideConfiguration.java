package com.mivorio.dev660523.app751821;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * Contains the configuration settings for the Glide library used in managing in-app images.
 */
public class GlideConfiguration implements GlideModule {

    /**
     * Sets the quality of images loaded by the application.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Standardize on the highest quality response available. An alternative setting is RGB_565.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }

}
