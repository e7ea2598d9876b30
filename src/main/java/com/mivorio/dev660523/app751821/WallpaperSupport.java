package com.mivorio.dev660523.app751821;

import android.app.ActivityManager;

final class WallpaperSupport {
    /**
     * Read in a field initializer, before any Context exists: wallpaper is off while a monkey
     * drives the device.
     */
    static boolean isRestricted() {
        return ActivityManager.isUserAMonkey();
    }
}
