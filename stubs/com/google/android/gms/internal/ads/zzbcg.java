package com.google.android.gms.internal.ads;

import android.os.IBinder;

import com.google.android.gms.internal.mediation.zzato;

/**
 * Stand-in for the ads SDK's proxy of a remote custom rendered ad listener (not served).
 */
public class zzbcg extends zzato implements zzbci {
    public zzbcg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }
}
