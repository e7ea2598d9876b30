package com.mivorio.dev660523.app751821;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the gallery as its launcher would, and waits for what ImageLoader hands back. */
final class GalleryTestSupport {

    static ActivityController<Gallery130352_Content> launch(Integer indexPosition) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (indexPosition != null) {
            intent.putExtra("index_position", indexPosition);
        }
        return Robolectric.buildActivity(Gallery130352_Content.class, intent).setup();
    }

    static PhotoViewerFragment page(Gallery130352_Content gallery, int position) {
        return (PhotoViewerFragment) gallery.pagerAdapter.instantiateItem(gallery.pager, position);
    }

    /** Runs the main looper until the view shows an image that ImageLoader's thread decoded. */
    static Bitmap awaitPhoto(ImageView photo) throws InterruptedException {
        for (int wait = 0; wait < 500 && photo.getDrawable() == null; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return photo.getDrawable() == null ? null : ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }
}
