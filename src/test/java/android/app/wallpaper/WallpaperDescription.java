package android.app.wallpaper;

/**
 * Stands in for the SDK 36 class that Robolectric's ShadowWallpaperManager names in its method
 * signatures; the SDK 35 runtime used here lacks it (robolectric issue 11520).
 */
public final class WallpaperDescription {
}
