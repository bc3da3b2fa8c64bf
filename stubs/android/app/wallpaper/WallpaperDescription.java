// Stand-in for SDK 36's android.app.wallpaper.WallpaperDescription, which Robolectric 4.18.1's
// wallpaper-manager shadow names and android-all 15 lacks; without it every WallpaperManager use
// fails to load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
