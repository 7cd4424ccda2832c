package com.google.android.gms.ads.internal.client;

import android.content.Context;

import com.google.android.gms.internal.mediation.zzbyk;
import com.google.android.gms.internal.ads.zzbnv;

/**
 * Stand-in for the ads SDK's client factory (not served): it makes no query info generator.
 */
public class zzay {
    private static final zzay INSTANCE = new zzay();

    public static zzay zza() {
        return INSTANCE;
    }

    public zzbyk zzr(Context context, zzbnv adapterCreator) {
        return null;
    }
}
