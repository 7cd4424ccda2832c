package com.google.android.gms.internal.xxx;

/**
 * Stand-in for the ads SDK's custom template ad (not served): holds its binder interface.
 */
public class zzbfl {
    public zzbfk a;
}
