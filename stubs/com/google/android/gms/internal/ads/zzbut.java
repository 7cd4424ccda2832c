package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's reward item (not served): the values zzbuv sends.
 */
public abstract class zzbut extends zzbuv {
    public String c;
    public int e;
}
