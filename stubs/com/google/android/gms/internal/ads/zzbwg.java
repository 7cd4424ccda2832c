package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's reward item (not served): the values zzbvl sends.
 */
public abstract class zzbwg extends zzbvl {
    public String c;
    public int e;
}
