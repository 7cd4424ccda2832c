package com.google.android.gms.internal.mediation;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's query info generator lookup (not served): there is no generator.
 */
public class zzbyj {
    public static zzbyk zzb(IBinder iBinder) {
        return null;
    }
}
