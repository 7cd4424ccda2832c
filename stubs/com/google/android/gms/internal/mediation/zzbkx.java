package com.google.android.gms.internal.mediation;

import android.os.IBinder;

/**
 * Stand-in for the ads SDK's proxy of a remote instream ad load callback (not served).
 */
public class zzbkx extends zzato implements zzbkz {
    public zzbkx(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback");
    }
}
