package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mediation.zzbfy;

/**
 * Stand-in for the ads SDK's ad web view (not served): the lock and listener zzbem sets.
 */
public class zzcfx {
    public final Object e = new Object();
    public zzbfy q;
}
