package com.google.android.gms.internal.mediation;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of a remote H5 ads event listener (not served).
 */
public class zzbjd extends zzato implements zzbjf {
    public zzbjd(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
    }
}
