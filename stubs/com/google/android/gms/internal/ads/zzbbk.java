package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's table of feature flags (not served).
 */
public final class zzbbk {
    // media content listener on the ad's web view
    public static final zzbbc l5 = new zzbbc(Boolean.FALSE);
}
