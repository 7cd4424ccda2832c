package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's app install ad (not served): the state zzbfe reads.
 */
public abstract class zzdlc extends zzbfe {
    public String c;
    public zzdgx e;
    public zzdhc f;
}
