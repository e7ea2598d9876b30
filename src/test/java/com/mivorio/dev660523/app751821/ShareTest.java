/*
 * Checks the two paths to sharing a photo: the Share menu item and the second entry of the
 * long-press dialog. Each test launches the gallery at a given page. sharedPhoto then unwraps the
 * started chooser to its ACTION_SEND intent and returns the stream URI, which names the asset
 * through FileAssetProvider.
 */
package com.mivorio.dev660523.app751821;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static com.mivorio.dev660523.app751821.GalleryTestSupport.launch;
import static com.mivorio.dev660523.app751821.GalleryTestSupport.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static final String PHOTOS = "Gallery130352/gallery_751821_660523_130352/";

    /**
     * Reads the stream to its end and closes it, so that asset bytes and provider bytes can be
     * compared whole.
     */
    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toByteArray();
    }

    /** The shared stream's URI, after checking the chooser and the ACTION_SEND inside it. */
    private static Uri sharedPhoto(Gallery130352_Content gallery) {
        // Robolectric records started activities instead of running them; this takes the most
        // recent one.
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void shareFromTheMenuSendsTheCurrentPhoto() throws IOException {
        // At page 1 the current photo is green_square.png, so that is the file the share must
        // name.
        Gallery130352_Content gallery = launch(1).get();
        shadowOf(gallery).clickMenuItem(R.id.share);

        Uri uri = sharedPhoto(gallery);
        assertEquals("content://com.mivorio.dev660523.app751821.provider.FileAssetProvider/" + PHOTOS + "green_square.png", uri.toString());
        // The provider reports image/jpeg even for a PNG asset, matching the type set on the send
        // intent.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(uri));
        // The bytes read through the provider equal the asset's own bytes, so the file is served
        // unchanged.
        assertArrayEquals(read(gallery.getAssets().open(PHOTOS + "green_square.png")), read(gallery.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        Gallery130352_Content gallery = launch(2).get();
        // The dialog appears only after the main looper is idled.
        page(gallery, 2).getView().findViewById(R.id.photo).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        assertEquals(2, items.getCount());
        assertEquals("Set as wallpaper", items.getAdapter().getItem(0).toString());
        assertEquals("Photo", shadowOf(menu).getTitle());
        // Position 1, the entry after "Set as wallpaper", shares the long-pressed photo, which at
        // page 2 is blue_triangle.png.
        shadowOf(items).performItemClick(1);
        assertEquals(Uri.parse("content://com.mivorio.dev660523.app751821.provider.FileAssetProvider/" + PHOTOS + "blue_triangle.png"), sharedPhoto(gallery));
    }
}
