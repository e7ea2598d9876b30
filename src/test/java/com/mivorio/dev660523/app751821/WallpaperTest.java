/*
 * Covers the set-as-wallpaper flow from the gallery's menu. With WRITE_EXTERNAL_STORAGE granted,
 * the current photo is copied into a folder under the public Pictures directory and a media-scan
 * broadcast is sent. The photo's MediaStore row is then offered through an ACTION_ATTACH_DATA
 * chooser. Without the permission, the activity requests it with code 2, or first shows a
 * rationale dialog, and continues only on a grant. When checkActivities leaves the chooser
 * unresolved, the photo goes straight to WallpaperManager, and a toast reports either failure at
 * once or success on the wallpaper-changed broadcast.
 */
package com.mivorio.dev660523.app751821;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import static com.mivorio.dev660523.app751821.GalleryTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHOTO = "Gallery130352/gallery_751821_660523_130352/blue_triangle.png";

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * All exports land in one fixed folder under the public Pictures directory;
     * exported("wallpaper1.png"), for example, is that folder plus the name.
     */
    private static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Countryman Mini Car Wallpaper/" + name);
    }

    /**
     * Plays the media scanner: the exported file gets its MediaStore row. (The host's MediaStore
     * refuses a _data column on insert, as Android 10's does, but takes it on update.)
     */
    private Uri indexed(String name) {
        // Inserts the row with only a display name, then writes the file's absolute path into
        // _data by update. The returned URI is the row the flow is expected to attach.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        Uri row = application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        values.put(MediaStore.Images.Media.DATA, exported(name).getAbsolutePath());
        application.getContentResolver().update(row, values, null, null);
        return row;
    }

    /** The ACTION_ATTACH_DATA intent inside the chooser that the gallery started. */
    private static Intent attachData(Gallery130352_Content gallery) {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        return attach;
    }

    @Test
    public void grantedPermissionExportsThePhotoAndOffersTheChooser() throws IOException {
        // Granting the permission up front skips both the request and the rationale.
        shadowOf(application).grantPermissions(PERMISSION);
        Gallery130352_Content gallery = launch(2).get();
        // The row must exist before the click, because the attach intent is expected to carry
        // exactly this row's URI.
        Uri row = indexed("wallpaper.png");
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);

        // The exported file has the same length as the asset it was copied from.
        assertEquals(gallery.getAssets().openFd(PHOTO).getLength(), exported("wallpaper.png").length());
        // The first broadcast sent is the scan request for the exported file's path.
        Intent scan = shadowOf(application).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(exported("wallpaper.png").getPath(), scan.getData().getPath());
        assertEquals(row, attachData(gallery).getData());

        // A second export lands next to the first.
        Uri second = indexed("wallpaper1.png");
        // wallpaper.png already exists, so this export is written as wallpaper1.png and its own
        // row is attached.
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        assertTrue(exported("wallpaper1.png").isFile());
        assertEquals(second, attachData(gallery).getData());
    }

    @Test
    public void deniedPermissionIsRequestedAndTheFlowGoesOnOnlyWhenGranted() {
        Gallery130352_Content gallery = launch(null).get();
        indexed("wallpaper.png");
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        // Request code 2 is what ties the later onRequestPermissionsResult call to this flow.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // Robolectric records the permission request as a started activity carrying the platform's
        // request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(gallery).getNextStartedActivity().getAction());

        // A denial starts nothing; the grant that follows resumes the export and the attach.
        gallery.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(exported("wallpaper.png").isFile());
        assertEquals(Intent.ACTION_ATTACH_DATA, attachData(gallery).getAction());
    }

    @Test
    public void rationaleDialogAsksAgainOnlyFromItsPositiveButton() {
        // With a rationale due, the menu click shows the explanatory dialog instead of requesting
        // at once.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        Gallery130352_Content gallery = launch(null).get();

        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button closes the dialog without a request; idling lets the click's posted
        // work finish before the check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());

        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the positive button leads to a request, again with code 2.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserThePhotoIsSetDirectly() {
        shadowOf(application).grantPermissions(PERMISSION);
        // With checkActivities on, starting an intent that no activity resolves throws, which
        // sends the flow to set the wallpaper itself.
        shadowOf(application).checkActivities(true);
        Gallery130352_Content gallery = launch(2).get();
        indexed("wallpaper.png");
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);

        // Reads the system wallpaper bitmap recorded by the shadow WallpaperManager. The expected
        // colour at (240, 160) shows that the photo itself was decoded and set.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.rgb(30, 70, 200), wallpaper.getPixel(240, 160));
        // No toast appears yet: success is reported only when the wallpaper-changed broadcast
        // arrives and the main looper is idled.
        assertFalse(ShadowToast.showedToast("Wallpaper set successfully"));
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A wallpaper service that cannot read the photo it is given. */
    @Implements(WallpaperManager.class)
    public static class UnreadableWallpaperManager extends ShadowWallpaperManager {
        /**
         * Replaces setStream so that every call fails with an IOException.
         */
        @Implementation
        protected int setStream(InputStream data, android.graphics.Rect visibleCropHint, boolean allowBackup, int which) {
            return UnreadableWallpaperManager.<RuntimeException>fail(new IOException("unreadable"));
        }

        /** Throws the IOException that the real setStream declares and the shadow's does not. */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> int fail(Throwable failure) throws T {
            // The cast to T is unchecked and erased, so the checked IOException escapes a method
            // that declares none. The caller picks RuntimeException for T so that its own code
            // compiles.
            throw (T) failure;
        }
    }

    @Test
    @Config(shadows = UnreadableWallpaperManager.class)
    public void unreadablePhotoShowsTheFailure() {
        shadowOf(application).grantPermissions(PERMISSION);
        shadowOf(application).checkActivities(true);
        Gallery130352_Content gallery = launch(null).get();
        indexed("wallpaper.png");
        shadowOf(gallery).clickMenuItem(R.id.set_as_wallpaper);
        // The failure toast appears at once, with no broadcast needed.
        assertEquals("Failed to set wallpaper", ShadowToast.getTextOfLatestToast());

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A wallpaper-changed broadcast after the failure adds no toast, so the failure toast
        // stays the only one.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
