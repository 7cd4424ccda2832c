package com.google.android.gms.ads.internal.client;

/**
 * Stand-in for the ads SDK's builder of an ad request parcel (not served).
 */
public class zzm {
    public zzl zza() {
        return new zzl();
    }
}
