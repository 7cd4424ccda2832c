package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Stand-in for the ads SDK's proxy of a remote app open ad load callback (not served).
 */
public class zzavs extends zzato implements zzavu {
    public zzavs(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }
}
