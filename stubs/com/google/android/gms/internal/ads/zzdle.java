package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's content ad (not served): the state zzbfg reads.
 */
public abstract class zzdle extends zzbfg {
    public String c;
    public zzdgx e;
    public zzdhc f;
}
