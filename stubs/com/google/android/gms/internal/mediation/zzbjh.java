package com.google.android.gms.internal.mediation;

/**
 * Stand-in for the ads SDK's receiving side of the H5 ads manager (not served); only its
 * constant is read.
 */
public abstract class zzbjh extends zzatp implements zzbji {
    public static final int c = 0;

    public zzbjh() {
        super("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }
}
