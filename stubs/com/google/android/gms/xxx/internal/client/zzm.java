package com.google.android.gms.xxx.internal.client;

/**
 * Stand-in for the ads SDK's builder of an ad request parcel (not served).
 */
public class zzm {
    public zzl zza() {
        return new zzl();
    }
}
