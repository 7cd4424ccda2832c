package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.internal.mediation.zzatp;

/**
 * Stand-in for the ads SDK's query info callback (not served), which zzbsl fills in.
 */
public abstract class zzbyg extends zzatp {
    public zzbyg() {
        super(null);
    }

    public abstract void B4(String queryInfoString, Bundle info, String errorMessage);

    public abstract void zzb(String error);
}
