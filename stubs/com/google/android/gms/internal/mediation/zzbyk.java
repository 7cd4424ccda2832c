package com.google.android.gms.internal.mediation;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbyg;
import com.google.android.gms.internal.ads.zzbyo;

/**
 * Stand-in for the ads SDK's query info generator interface (not served).
 */
public interface zzbyk extends IInterface {
    void zze(IObjectWrapper wrapper, zzbyo request, zzbyg callback);
}
