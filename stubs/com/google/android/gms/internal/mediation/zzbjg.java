package com.google.android.gms.internal.mediation;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of a remote H5 ads manager (not served).
 */
public class zzbjg extends zzato implements zzbji {
    public zzbjg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }
}
