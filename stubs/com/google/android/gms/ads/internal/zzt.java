package com.google.android.gms.ads.internal;

import android.util.Log;

/**
 * Stand-in for the ads SDK's service registry (not served): only its error reporter, which logs.
 */
public class zzt {
    private static final zzt INSTANCE = new zzt();

    public static zzt zzo() {
        return INSTANCE;
    }

    public void h(String where, Throwable e) {
        Log.e("Ads", where, e);
    }
}
