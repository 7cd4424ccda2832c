package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's builder of zzaz (not served).
 */
public final class zzat {
    public final zzaz a() {
        return new zzaz();
    }
}
