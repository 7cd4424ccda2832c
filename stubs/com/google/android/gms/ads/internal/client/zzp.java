package com.google.android.gms.ads.internal.client;

import android.content.Context;

/**
 * Stand-in for the ads SDK's converter of ad request data to its parcel (not served).
 */
public class zzp {
    public static final zzp zza = new zzp();

    public zzl zza(Context context, zzdx request) {
        return new zzl();
    }
}
