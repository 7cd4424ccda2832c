package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's mediation adapter wrapper (not served): the state zzboa reads.
 */
public abstract class zzboy extends zzboa {
    public zzbpa e;
}
