/*
 * Shows a fixed set of bundled asset photos in a swipeable pager, one page per entry of the photo
 * file array, and lets the user share the current photo or set it as wallpaper. The pager adapter
 * builds each page from parallel file, title and caption arrays. It keeps weak references to live
 * pages so the caption flag, which is saved across restarts, can be pushed to each of them. A
 * wallpaper request first goes through the storage permission check. setAsWallpaper then copies
 * the asset to public pictures storage, registers the copy with MediaStore and opens an
 * attach-data chooser, or calls WallpaperManager directly on older systems or when no chooser
 * target exists. A receiver registered in onCreate and unregistered in onDestroy shows a success
 * toast only for changes made through those direct WallpaperManager calls.
 */
package com.mivorio.dev660523.app751821;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery130352_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper, which isLaunchHandled
     * consults.
     */
    private static MivorioActivity.LaunchHelper sharedHelper = new MivorioActivity.LaunchHelper();

    /**
     * Created in onCreate; onOptionsItemSelected also reads its fragmentRefs map to reach pages
     * that are alive.
     */
    Gallery130352_Content.PhotoPagerAdapter pagerAdapter;

    PhotoViewPager pager;

    int pendingIndex = -1;

    /** Indicates whether the index passed in the launching intent is applied. */
    private boolean useIntentIndex = true;

    /** Indicates if set as wallpaper functionality should be enabled */
    private boolean wallpaperEnabled = !WallpaperSupport.isRestricted();

    /** Indicates if share functionality should be enabled */
    private boolean shareEnabled = true;

    /** Default caption visibility setting */
    private boolean captionsEnabledByDefault = true;

    /** Indicates if a wallpaper change has been requested */
    private boolean wallpaperPending = false;

    /** Broadcast receiver to receive changed wallpaper intent */
    private final BroadcastReceiver wallpaperReceiver = new Gallery130352_Content.WallpaperChangeReceiver();

    /** Indicates if media captions are currently visible or not */
    private boolean captionsVisible = captionsEnabledByDefault;

    /**
     * Stays null until onCreate, which creates it before the adapter is attached, because getItem
     * hands it to every page it builds.
     */
    private ImageLoader imageLoader = null;

    /**
     * Set to 2 by requestStoragePermission; onRequestPermissionsResult only acts on code 2, so the
     * two must stay equal.
     */
    private int permissionRequestCode;

    private Uri exportImageUri (int index, boolean cleanSave) {
        String assetFilePath = getPhotoPath(index);
        if (assetFilePath != "") {
            Uri file = Uri.parse(assetFilePath);
            if (file != null) {
                File to = null;

                // Get the desired file name and extension
                String filePath = file.getLastPathSegment();
                String fileExt = filePath.substring(filePath.lastIndexOf(".")); // default to original file extension
                if (cleanSave) {
                    if (filePath == null || "".equals(filePath)) {
                        filePath = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        fileExt = filePath.substring(filePath.lastIndexOf("."));
                        filePath = "wallpaper";
                    }
                } else {
                    if (filePath == null || "".equals(filePath)) {
                        filePath = "image";
                        fileExt = ".jpg";
                    }
                }

                // Select a storage location appropriate to the SDK version available
                File storageLoc = null;
                // getExternalStoragePublicDirectory exists only from API 8, so older systems build
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    storageLoc = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Countryman Mini Car Wallpaper");
                } else {
                    storageLoc = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Countryman Mini Car Wallpaper");
                }

                // Create the storage directory if it doesn't exist
                if (!storageLoc.exists()) {
                    // mkdirs also creates any missing parent folders.
                    storageLoc.mkdirs();
                }

                String toUrl = storageLoc.getAbsolutePath();
                if (toUrl != null) {
                    toUrl = uniqueFileUrl(toUrl, filePath, fileExt);
                }
                Uri toUri = null;
                if (toUrl != null) {
                    toUri = Uri.parse(toUrl);
                    if (toUri != null) {
                        to = new File(toUri.getPath());
                    }
                }
                if (to != null) {
                    try {
                        // openFd throws an IOException for an asset stored compressed in the
                        // package, which lands in the catch below like any other copy error.
                        copyStream(getResources().getAssets().openFd(assetFilePath), to);
                        // We need to broadcast the update to have the image show up in gallery apps...
                        sendBroadcast( new Intent( android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, toUri ) );
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Nothing, or part of the photo, was copied: no file is offered.
                        to.delete();
                        return null;
                    }
                }
                return toUri;

            }
        }
        return null;
    }

    private static String uniqueFileUrl (String path, String targetName, String ext) {
        String uniquifiedName = targetName + ext;
        File testFile = new File(path, uniquifiedName);

        int copyNumber = 0;
        while (testFile.exists()) {
            copyNumber++;
            uniquifiedName = targetName + copyNumber + ext;
            testFile = new File(path, uniquifiedName);
        }

        return "file://" + path + File.separator + uniquifiedName;
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    /**
     * Gets the activity class names configured in R.array.activity_000_classes.
     *
     * @return An array of Class Names
     */
    @Override
    public final String[] getHomeActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery130352_activity_title);
    }

    @Override
    protected final boolean isLaunchHandled() {
        return sharedHelper.handle(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each of the two unpinned detail styles for its pinned counterpart; any other style
     * from the superclass passes through unchanged.
     */
    @Override
    protected final int getStyleResId()
    {
        int currentValue = super.getStyleResId();
        if (currentValue == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (currentValue == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return currentValue;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids that onCreateContextMenu adds: group 1 starts the permission
     * flow that leads to setting the wallpaper, group 3 starts a share chooser, and group 2 is
     * consumed with no action. Any other group goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
       int selected = pager.getCurrentItem();
        boolean result = false;
        if (selected != -1) {
            switch (item.getGroupId()) {
                case 1: // wallpaper
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    break;
                case 2: // captions
                    break;
                case 3: // share
                    if (shareEnabled) {
                        Intent share = createShareIntent(selected);
                        if (share != null) {
                            startActivity(share);
                        }
                    }
                    break;
                default:
                    // Returns the superclass result directly, skipping the result = true below.
                    return super.onContextItemSelected(item);
            }
            result = true;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * The order matters: captionsVisible must be settled and imageLoader created before
     * setAdapter, because pages built by the adapter copy both at creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        int ordinal;

        super.onCreate(savedInstanceState);

        initialize();

        if (savedInstanceState != null) {
            // A saved state without the key falls back to true, not to captionsEnabledByDefault.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabledByDefault;
        }

        imageLoader = ImageLoader.create(this);

        // Register receiver to detect wallpaper change
        IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for the whole
        // life of the activity.
        registerReceiver(wallpaperReceiver, wpFilter);

        pagerAdapter = new Gallery130352_Content.PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);
        // 16 dp is converted to pixels for the current screen density, so a display with density
        // 2.0 gets a 32-pixel gap between pages.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        ordinal = -1;
        // useIntentIndex is only ever true in this code. A missing extras bundle or a missing
        // "index_position" key leaves ordinal at -1, and no page is selected here.
        if (useIntentIndex) {
            Bundle intentArgs = getIntent().getExtras();
            if (intentArgs != null) {
                ordinal = intentArgs.getInt("index_position", -1);
            }
            if (ordinal != -1) {
                pager.selectPage(ordinal, false);
            }
        }

        // Display ad
        AdManager.showBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    /**
     * Each item id is 0, so the group id (1 for wallpaper, 3 for share) is the only value
     * onContextItemSelected can use to tell the items apart.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Drops the captions item when captions are off by default and the wallpaper item when
        // wallpaper support is disabled.
        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            // Added in code with id R.id.share so that onOptionsItemSelected handles it in the
            // same switch as the inflated items.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * The captions case flips the shared flag, animates the change on the current page, then
     * updates every other live page without animation. Pages not yet built pick up the new flag
     * from getItem when they are created.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                result = true;
                break;
            case R.id.set_as_wallpaper:
                requestStoragePermission();
                result = true;
                break;
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int activeIndex = pager.getCurrentItem();

                // Handle the active Fragment specially to get the animation
                applyPageState(activeIndex, captionsVisible, true);

                // Handle other fragments without animation
                for (int ptr = 0; ptr < pagerAdapter.getCount(); ptr++)
                {
                    PhotoViewerFragment chgFrag = null;
                    // A position with no entry, or whose weak reference has been cleared, gives
                    // null and is skipped.
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(ptr);
                    if (fragmentRef != null) {
                        chgFrag = (PhotoViewerFragment) fragmentRef.get();
                    }
                    if (ptr != activeIndex && chgFrag != null) {
                        chgFrag.setCaptionVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 comes from requestStoragePermission; when it is granted, the wallpaper is set from
     * the page showing now, which may differ from the page shown when the request was made. A
     * denial, or a cancelled request with empty arrays, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Uses the same "CaptionState" key and true default as onCreate.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(final Bundle icicle) {
        super.onSaveInstanceState(icicle);

        // Save our caption visibility.
        if (icicle != null) {
            // Read back under the same key in onCreate and onRestoreInstanceState.
            icicle.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The page count is the length of the photo file array. fragmentRefs maps each position to a
     * weak reference to the page last built there, which lets the activity reach live pages
     * without keeping destroyed ones reachable.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem (ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears the reference but leaves the map entry, so later lookups for this position
            // find a reference that yields null.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final int getCount() {
            // Reads the resource array again on each call rather than caching its length.
            return getResources().getStringArray(R.array.Gallery130352_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment iFrag = null;
            Resources activeRes = getResources();
            if (activeRes != null) {
                String[] photoFiles = activeRes.getStringArray(R.array.Gallery130352_photo_files);
                String[] photoTitles = activeRes.getStringArray(R.array.Gallery130352_photo_titles);
                String[] photoCaptions = activeRes.getStringArray(R.array.Gallery130352_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Requires the title and caption arrays to be at least as long as the file
                    // array; a shorter one raises ArrayIndexOutOfBoundsException here. The asset
                    // folder prefix is the same one getPhotoPath uses.
                    iFrag = PhotoViewerFragment.newInstance("Gallery130352/gallery_751821_660523_130352/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
                }
            }
            return iFrag;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter returns the page it already holds for this position, or
            // builds one through getItem.
            Object newItem = super.instantiateItem(container, position);
            if (newItem != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment) newItem;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                // Replaces any older reference for this position with the page just returned.
                fragmentRefs.put(position, new WeakReference<Fragment>(frag));
            }
            return newItem;
        }
    }

    /**
     * Out-of-range positions are ignored, such as position + 1 on the last page during a scroll.
     * Going through instantiateItem means a page that is not built yet gets created and recorded
     * in fragmentRefs.
     */
    private void applyPageState(int position, boolean shouldShow, boolean enableAnimation) {
        PhotoViewerFragment chgFrag = null;
        if (position >= 0 && position < pagerAdapter.getCount()) {
            chgFrag = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (chgFrag != null) {
                chgFrag.setCaptionVisible(shouldShow, enableAnimation);
            }
        }
    }

    /**
     * Copies the contents of an asset file descriptor to a file.
     *
     * @param assetFd Asset file descriptor to copy from.
     * @param outputFile File to receive the copied contents.
     */
    private static void copyStream (AssetFileDescriptor assetFd, File outputFile) throws IOException {
        // Copies in 8192-byte chunks until read returns -1, then closes the input stream before
        // the output stream. Errors are printed and rethrown, so exportImageUri sees the failure
        // and deletes the partial file.
        byte[] buffer = new byte[8192];
        int bytesRead = 0;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(assetFd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((bytesRead = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent whose stream is a content Uri under the app's provider
     * authority followed by the asset path, and wraps it in a chooser. Returns null when sharing
     * is disabled or the index has no photo path.
     */
    private Intent createShareIntent(int itemIndex) {
        Intent shareIntent = null;
        if (shareEnabled) {
            Intent sendIntent;
            if (shareEnabled) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                String assetFilePath = getPhotoPath(itemIndex);
                if (assetFilePath != "") {
                    String assetFileUrl = "content://com.mivorio.dev660523.app751821.provider.FileAssetProvider/" + assetFilePath;
                    Uri shareUri = Uri.parse(assetFileUrl);
                    sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                } else {
                    sendIntent = null;
                }
            } else {
                sendIntent = null;
            }
            if (sendIntent != null) {
                shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return shareIntent;
    }

    /**
     * Returns the asset-relative path of the photo, or "" when the index is outside the array. For
     * example, index 3 with a three-entry array gives "".
     */
    private String getPhotoPath(int index) {
        String[] fileNames = getResources().getStringArray(R.array.Gallery130352_photo_files);
        if (index >= 0 && index < fileNames.length) {
            if (fileNames[index] != "") {
                return "Gallery130352/gallery_751821_660523_130352/" + fileNames[index];
            }
        }
        return "";
    }

    /**
     * Shows the toast only while wallpaperPending is set, which only the direct WallpaperManager
     * paths do. Clearing the flag allows one toast per request, and wallpaper changes made through
     * the chooser or outside the app show nothing.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * On API 9 and up, or when WallpaperCompat.forceChooser is true, this exports a copy, finds or
     * creates its MediaStore row and opens an ACTION_ATTACH_DATA chooser. When no activity can
     * take the intent, it uses the WallpaperCompat fallback if there is one, otherwise
     * WallpaperManager.setStream. Older systems always use setStream directly on the asset.
     */
    private void setAsWallpaper(int itemIndex) {

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.forceChooser()) {
                if (wallpaperEnabled) {
                    String assetFilePath = getPhotoPath(itemIndex);
                    if (assetFilePath != "") {
                        // wallpaperEnabled is true at this point, so the copy is saved under the
                        // name "wallpaper" with the asset's extension.
                        Uri fileUri = exportImageUri(itemIndex, wallpaperEnabled);
                        if (fileUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imgFile = new File(fileUri.getPath());
                        String imgPath = imgFile.getAbsolutePath();
                        Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[] {imgPath}, null);
                        Uri imageUri = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(cursor.getInt(cursor.getColumnIndex (MediaStore.MediaColumns._ID))));
                        } else if (imgFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, imgPath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            // The cursor is closed whichever branch produced imageUri.
                            cursor.close();
                        }

                        if (imageUri != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);

                            wallpaperIntent.setDataAndType(imageUri, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");

                            // Grant permission to read the data.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            String wallpaperChooserTitle = getString(R.string.set_as_chooser_title);
                            Intent wallpaperChooser = Intent.createChooser(wallpaperIntent, wallpaperChooserTitle);
                            // FLAG_ACTIVITY_NEW_TASK starts the chooser in its own task.
                            wallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(wallpaperChooser);
                            } catch (ActivityNotFoundException anfe) {
                                if (WallpaperCompat.hasFallback()) {
                                    WallpaperCompat.showFallback(this);
                                } else {
                                    // No activity willing to attach wallpaper to
                                    try {
                                        if (assetFilePath != "") {
                                            try {
                                                // The flag is set before setStream so the
                                                // wallpaper-changed broadcast that follows finds it
                                                // true; it is reset if opening or writing the stream
                                                // fails.
                                                wallpaperPending = true;
                                                InputStream istream = getResources().getAssets().open(assetFilePath);
                                                try {
                                                    WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                                    wpManager.setStream(istream);
                                                } finally {
                                                    istream.close();
                                                }
                                            } catch (IOException ioe) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException npe) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String assetFilePath = getPhotoPath(itemIndex);
                    if (assetFilePath != "") {
                        try {
                            // The same pending-flag order as the fallback path above, so the
                            // receiver toasts once the change lands.
                            wallpaperPending = true;
                            InputStream istream = getResources().getAssets().open(assetFilePath);
                            try {
                                WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                wpManager.setStream(istream);
                            } finally {
                                istream.close();
                            }
                        } catch (IOException ioe) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * With storage permission already granted, this goes straight to setAsWallpaper for the
     * current page. Otherwise it shows a rationale dialog whose OK button asks for the permission,
     * or asks at once; the answer arrives in onRequestPermissionsResult with code 2.
     */
    private void requestStoragePermission() {
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why the permission is needed; the request is made again if the user accepts.

                String message = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener requestListener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                      switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Uses the field just set to 2, so the result matches the case in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(Gallery130352_Content.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;

                        }
                    }
                };

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                AlertDialog dialog = dialogBuilder.setMessage(message).setPositiveButton(android.R.string.ok, requestListener).setNegativeButton(android.R.string.cancel, requestListener).create();
                dialog.show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public final void onPageScrollStateChanged(int position) {
    }

    /**
     * During a drag both the page at position and the one after it can be on screen, so both get
     * the current caption state without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        applyPageState(position, captionsVisible, false);
        applyPageState(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pendingSelection = null;
        // A settled page gets the current caption state, without animation.
        applyPageState(position, captionsVisible, false);
    }
}
