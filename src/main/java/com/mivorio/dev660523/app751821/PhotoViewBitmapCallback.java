/*
 * Same logic as ImageViewBitmapCallback, but for a PhotoView: a loaded drawable is applied only
 * while the view's String tag still equals tagKey, ignoring case.
 */
package com.mivorio.dev660523.app751821;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewBitmapCallback implements ImageLoader.Callback {

    /**
     * Soft reference; if the view has been collected, the image is dropped.
     */
    private final SoftReference<PhotoView> imageRef;
    private final String tagKey;

    public PhotoViewBitmapCallback(PhotoView imageView, String tagKey) {
        super();
        this.imageRef = new SoftReference<PhotoView>(imageView);
        this.tagKey = tagKey;
    }

    @Override
    public final void onLoaded(BitmapDrawable image) {
        PhotoView view = imageRef.get();
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof String) {
                String tagValue = (String) tag;
                // Null or non-String tags and a null tagKey never match; the tag is cleared after
                // use, so a later delivery for the same key is ignored.
                if ((tagValue != null) ? tagValue.equalsIgnoreCase(tagKey)
                        : true) {
                    view.setImageDrawable(image);
                    view.setTag(null);
                }
            }
        }
    }
}
