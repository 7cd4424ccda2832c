package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's RTB adapter wrapper (not served): the state zzbpu writes.
 */
public abstract class zzbqh extends zzbpu {
    public String i;
}
