package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the ads SDK's media content of a native ad (not served): the state zzbem uses.
 */
public abstract class zzdgl extends zzbem {
    public zzdhc c;
    public IObjectWrapper e;
}
