package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's media item live playback settings (not served), held by zzbq.
 */
public final class zzbg {
}
