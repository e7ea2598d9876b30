// For the test host only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
// in its method signatures, and SDK 35 lacks it, so WallpaperManager would not load without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
