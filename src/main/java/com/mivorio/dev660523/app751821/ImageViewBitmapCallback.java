/*
 * Image-load callback that puts a loaded drawable into an ImageView only while the view still
 * carries the matching String tag, then clears that tag.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewBitmapCallback implements ImageLoader.Callback {

    /**
     * Soft reference: if the view has been collected, the loaded image is dropped.
     */
    private final SoftReference<ImageView> imageRef;
    private final String tagKey;

    public ImageViewBitmapCallback(ImageView imageView, String tagKey) {
        super();
        this.imageRef = new SoftReference<>(imageView);
        this.tagKey = tagKey;
    }

    @Override
    public final void onLoaded(BitmapDrawable image) {
        ImageView view = imageRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                String tagValue = (String) tag;
                // Case-insensitive, so tag "Photo" matches key "photo"; a null tagKey never
                // matches, and clearing the tag afterwards makes a later delivery for the same key
                // skip this view.
                if ((tagValue != null) ? tagValue.equalsIgnoreCase(tagKey)
                        : true) {
                    view.setImageDrawable(image);
                    view.setTag(null);
                }
            }
        }
    }
}
