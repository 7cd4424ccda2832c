package com.google.android.gms.internal.mediation;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of a remote initialization callback (not served).
 */
public class zzbkj extends zzato implements zzbkl {
    public zzbkj(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.initialization.IInitializationCallback");
    }
}
