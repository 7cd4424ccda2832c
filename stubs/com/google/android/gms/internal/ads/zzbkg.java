package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Stand-in for the ads SDK's proxy of a remote adapter initialization callback (not served).
 */
public class zzbkg extends zzato implements zzbki {
    public zzbkg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback");
    }
}
