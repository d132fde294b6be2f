package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager has methods that name this API 36 class,
 * which the SDK 35 android-all jar lacks, so the first WallpaperManager use fails without it.
 */
public final class WallpaperDescription {
}
