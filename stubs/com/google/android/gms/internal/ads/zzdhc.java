package com.google.android.gms.internal.ads;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Stand-in for the ads SDK's native ad assets (not served): there is no ad, so every asset is
 * empty.
 */
public class zzdhc {
    public zzbeq r;
    public zzbeq s;

    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public String c() {
        return null;
    }

    public List e() {
        return null;
    }

    public String P() {
        return null;
    }

    public String Q() {
        return null;
    }

    public String R() {
        return null;
    }

    public double t() {
        return 0;
    }

    public Bundle B() {
        return null;
    }

    public com.google.android.gms.ads.internal.client.zzdq F() {
        return null;
    }

    public zzbei H() {
        return null;
    }

    public IObjectWrapper O() {
        return null;
    }
}
