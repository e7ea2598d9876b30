package com.mivorio.dev660523.app751821;

import android.app.Activity;
import android.content.Intent;

/**
 * Device quirks of the set-as-wallpaper flow; this build knows of none.
 */
final class WallpaperCompat {
    /** True where the ACTION_ATTACH_DATA chooser must be used even on releases older than Gingerbread. */
    static boolean forceChooser() {
        return false;
    }

    /** True where a device offers its own picker when no activity takes the chooser. */
    static boolean hasFallback() {
        return false;
    }

    static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
