package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's custom template ad (not served): holds its binder interface.
 */
public class zzbfl {
    public zzbfk a;
}
